/*
 * Declares the app's Hilt dependency graph as one root component with nested subcomponents for
 * services, activity-retained state, activities, view models, views, fragments and views inside
 * fragments. Nesting comes from the builder modules: a parent lists a child's builder module, so
 * SingletonC holds ActivityRetainedC and ServiceC, ActivityRetainedC holds ActivityC and
 * ViewModelC, ActivityC holds FragmentC and ViewC, and FragmentC holds ViewWithFragmentC. Each
 * builder module binds the child's Builder to Hilt's generic builder type, which the Hilt
 * component managers request through entry points. The injector interfaces that components
 * implement add the members-injection methods for the listed activities, fragments and the
 * application.
 */
package com.velmerio.keeprunning.app.application;

import com.velmerio.keeprunning.aboveMine.ComposeMineFragment_GeneratedInjector;
import com.velmerio.keeprunning.aboveMine.HossFragment_GeneratedInjector;
import com.velmerio.keeprunning.aboveMine.HuiPaoContactorConnectComposeActivity_GeneratedInjector;
import com.velmerio.keeprunning.aboveMine.HuiPaoHonorComposeActivity_GeneratedInjector;
import com.velmerio.keeprunning.aboveMine.NewComposeMineFragment_GeneratedInjector;
import com.velmerio.keeprunning.aboveMine.NewRunCircleListActivity_GeneratedInjector;
import com.velmerio.keeprunning.aboveMine.RunCircleListComposeActivity_GeneratedInjector;
import com.velmerio.keeprunning.aboveMine.RunHistoryActivity_GeneratedInjector;
import com.velmerio.keeprunning.aboveRun.RunNormalViewPagerFragment_GeneratedInjector;
import com.velmerio.keeprunning.activity.HomeActivity_GeneratedInjector;
import com.velmerio.keeprunning.jetpack.retrofit.di.HuiPaoApiProvider;
import com.velmerio.keeprunning.jetpack.viewmodel.HomeComposeViewModel_HiltModules;
import com.velmerio.keeprunning.jetpack.viewmodel.HomeViewModel_HiltModules;
import com.velmerio.keeprunning.jetpack.viewmodel.HonorViewModel_HiltModules;
import com.velmerio.keeprunning.jetpack.viewmodel.MineViewModel_HiltModules;
import com.velmerio.keeprunning.jetpack.viewmodel.RunCircleViewModel_HiltModules;
import com.velmerio.keeprunning.jetpack.viewmodel.RunHistoryViewModel_HiltModules;

import dagger.Binds;
import dagger.Component;
import dagger.Module;
import dagger.Subcomponent;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.components.ViewWithFragmentComponent;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.flags.HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_DefaultViewModelFactories_ActivityModule;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ViewModelModule;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_LifecycleModule;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.HiltWrapper_ActivityModule;
import dagger.hilt.android.scopes.ActivityRetainedScoped;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;

import javax.inject.Singleton;

public final class VelmerioApplication_HiltComponents {
  /**
   * The private constructor keeps this holder class from being instantiated; it only serves as a
   * namespace for the nested declarations.
   */
  private VelmerioApplication_HiltComponents() {
  }

  /**
   * Listing ServiceC under subcomponents makes it a child of whichever component installs this
   * module, here SingletonC.
   */
  @Module(
      subcomponents = VelmerioApplication_HiltComponents.ServiceC.class
  )
  abstract interface ServiceCBuilderModule {
    /**
     * Dagger implements this abstract method by handing back its argument, so
     * ServiceComponentBuilder becomes an alias for ServiceC.Builder; without it the service entry
     * point on SingletonC has no binding to return.
     */
    @Binds
    ServiceComponentBuilder bind(ServiceC.Builder builder);
  }

  /**
   * Installed in SingletonC, so one ActivityRetainedC is built per request from that root.
   */
  @Module(
      subcomponents = VelmerioApplication_HiltComponents.ActivityRetainedC.class
  )
  abstract interface ActivityRetainedCBuilderModule {
    @Binds
    ActivityRetainedComponentBuilder bind(ActivityRetainedC.Builder builder);
  }

  /**
   * Installed in ActivityRetainedC, which makes each ActivityC a child of a retained component and
   * gives it access to retained-scope bindings.
   */
  @Module(
      subcomponents = VelmerioApplication_HiltComponents.ActivityC.class
  )
  abstract interface ActivityCBuilderModule {
    @Binds
    ActivityComponentBuilder bind(ActivityC.Builder builder);
  }

  /**
   * Also installed in ActivityRetainedC, so view model components share the retained parent with
   * activities rather than hanging off ActivityC.
   */
  @Module(
      subcomponents = VelmerioApplication_HiltComponents.ViewModelC.class
  )
  abstract interface ViewModelCBuilderModule {
    @Binds
    ViewModelComponentBuilder bind(ViewModelC.Builder builder);
  }

  /**
   * Installed in ActivityC, so views get activity bindings but no fragment bindings.
   */
  @Module(
      subcomponents = VelmerioApplication_HiltComponents.ViewC.class
  )
  abstract interface ViewCBuilderModule {
    @Binds
    ViewComponentBuilder bind(ViewC.Builder builder);
  }

  /**
   * Installed in ActivityC, so fragment components are children of their activity's component.
   */
  @Module(
      subcomponents = VelmerioApplication_HiltComponents.FragmentC.class
  )
  abstract interface FragmentCBuilderModule {
    @Binds
    FragmentComponentBuilder bind(FragmentC.Builder builder);
  }

  /**
   * Installed in FragmentC, giving views created inside a fragment access to both fragment and
   * activity bindings.
   */
  @Module(
      subcomponents = VelmerioApplication_HiltComponents.ViewWithFragmentC.class
  )
  abstract interface ViewWithFragmentCBuilderModule {
    @Binds
    ViewWithFragmentComponentBuilder bind(ViewWithFragmentC.Builder builder);
  }

  /**
   * Lists no modules of its own, so it sees only what SingletonC provides.
   */
  @Subcomponent
  public abstract static class ServiceC implements ServiceComponent, GeneratedComponent {
    /**
     * Empty on purpose: the builder methods come from ServiceComponentBuilder, and Dagger
     * implements them.
     */
    @Subcomponent.Builder
    interface Builder extends ServiceComponentBuilder {
    }
  }

  /**
   * Adding a Hilt view model means adding its KeyModule to this list and its BindsModule to
   * ViewModelC's list, as all six view models here have both.
   */
  @Subcomponent(
      modules = {
          VelmerioApplication_HiltComponents.ActivityCBuilderModule.class,
          VelmerioApplication_HiltComponents.ViewModelCBuilderModule.class,
          HiltWrapper_ActivityRetainedComponentManager_LifecycleModule.class,
          HomeComposeViewModel_HiltModules.KeyModule.class,
          HomeViewModel_HiltModules.KeyModule.class,
          HonorViewModel_HiltModules.KeyModule.class,
          MineViewModel_HiltModules.KeyModule.class,
          RunCircleViewModel_HiltModules.KeyModule.class,
          RunHistoryViewModel_HiltModules.KeyModule.class
      }
  )
  @ActivityRetainedScoped
  public abstract static class ActivityRetainedC implements ActivityRetainedComponent, ActivityComponentManager.ActivityComponentBuilderEntryPoint, HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint, GeneratedComponent {
    // Obtained through the root's retained-builder entry point, then used to build ActivityC and
    // ViewModelC instances through this component's own entry points.
    @Subcomponent.Builder
    interface Builder extends ActivityRetainedComponentBuilder {
    }
  }

  /**
   * Only the six activities whose injector interfaces appear below get injection methods on this
   * component; an activity absent from the list has no injection method here.
   */
  @Subcomponent(
      modules = {
          VelmerioApplication_HiltComponents.FragmentCBuilderModule.class,
          VelmerioApplication_HiltComponents.ViewCBuilderModule.class,
          HiltWrapper_ActivityModule.class,
          HiltWrapper_DefaultViewModelFactories_ActivityModule.class
      }
  )
  public abstract static class ActivityC implements HuiPaoContactorConnectComposeActivity_GeneratedInjector, HuiPaoHonorComposeActivity_GeneratedInjector, NewRunCircleListActivity_GeneratedInjector, RunCircleListComposeActivity_GeneratedInjector, RunHistoryActivity_GeneratedInjector, HomeActivity_GeneratedInjector, ActivityComponent, DefaultViewModelFactories.ActivityEntryPoint, HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint, FragmentComponentManager.FragmentComponentBuilderEntryPoint, ViewComponentManager.ViewComponentBuilderEntryPoint, GeneratedComponent {
    // The activity component manager reaches this builder through the
    // ActivityComponentBuilderEntryPoint on ActivityRetainedC.
    @Subcomponent.Builder
    interface Builder extends ActivityComponentBuilder {
    }
  }

  /**
   * The ViewModelFactoriesEntryPoint lets HiltViewModelFactory read the view model providers that
   * the BindsModules below contribute.
   */
  @Subcomponent(
      modules = {
          HiltWrapper_HiltViewModelFactory_ViewModelModule.class,
          HomeComposeViewModel_HiltModules.BindsModule.class,
          HomeViewModel_HiltModules.BindsModule.class,
          HonorViewModel_HiltModules.BindsModule.class,
          MineViewModel_HiltModules.BindsModule.class,
          RunCircleViewModel_HiltModules.BindsModule.class,
          RunHistoryViewModel_HiltModules.BindsModule.class
      }
  )
  public abstract static class ViewModelC implements ViewModelComponent, HiltViewModelFactory.ViewModelFactoriesEntryPoint, GeneratedComponent {
    // Its binding as ViewModelComponentBuilder comes from ViewModelCBuilderModule in the retained
    // parent.
    @Subcomponent.Builder
    interface Builder extends ViewModelComponentBuilder {
    }
  }

  /**
   * Lists no modules, so a plain view sees only activity and ancestor bindings.
   */
  @Subcomponent
  public abstract static class ViewC implements ViewComponent, GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ViewComponentBuilder {
    }
  }

  /**
   * The four fragment injector interfaces add injection methods for those fragments; the builder
   * entry point below lets ViewComponentManager build ViewWithFragmentC for views attached to
   * them.
   */
  @Subcomponent(
      modules = VelmerioApplication_HiltComponents.ViewWithFragmentCBuilderModule.class
  )
  public abstract static class FragmentC implements ComposeMineFragment_GeneratedInjector, HossFragment_GeneratedInjector, NewComposeMineFragment_GeneratedInjector, RunNormalViewPagerFragment_GeneratedInjector, FragmentComponent, DefaultViewModelFactories.FragmentEntryPoint, ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint, GeneratedComponent {
    /**
     * Reached by FragmentComponentManager through the entry point on ActivityC.
     */
    @Subcomponent.Builder
    interface Builder extends FragmentComponentBuilder {
    }
  }

  /**
   * Lists no modules, so it inherits fragment, activity, retained and root bindings unchanged.
   */
  @Subcomponent
  public abstract static class ViewWithFragmentC implements ViewWithFragmentComponent, GeneratedComponent {
    /**
     * Bound as ViewWithFragmentComponentBuilder by the module installed in FragmentC.
     */
    @Subcomponent.Builder
    interface Builder extends ViewWithFragmentComponentBuilder {
    }
  }

  /**
   * Root of the graph: ApplicationContextModule supplies the application context,
   * HuiPaoApiProvider adds the app's own bindings, and the two builder modules attach the retained
   * and service subcomponents. The Singleton scope means a binding scoped Singleton yields one
   * instance for this component's lifetime, shared by all descendants.
   */
  @Component(
      modules = {
          ApplicationContextModule.class,
          VelmerioApplication_HiltComponents.ActivityRetainedCBuilderModule.class,
          VelmerioApplication_HiltComponents.ServiceCBuilderModule.class,
          HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule.class,
          HuiPaoApiProvider.class
      }
  )
  @Singleton
  public abstract static class SingletonC implements VelmerioApplication_GeneratedInjector, FragmentGetContextFix.FragmentGetContextFixEntryPoint, HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint, ServiceComponentManager.ServiceComponentBuilderEntryPoint, SingletonComponent, GeneratedComponent {
  }
}
