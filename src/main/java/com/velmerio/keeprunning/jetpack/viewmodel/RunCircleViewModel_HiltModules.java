/*
 * Registers RunCircleViewModel with Hilt through two Dagger modules. BindsModule keys the injected
 * instance by its fully qualified class name in the ViewModel map, and KeyModule adds that name to
 * the key set.
 */
package com.velmerio.keeprunning.jetpack.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class RunCircleViewModel_HiltModules {
  private RunCircleViewModel_HiltModules() {}

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {}

    /**
     * The StringKey text is the map key and must not repeat across view model bindings.
     */
    @Binds
    @IntoMap
    @StringKey("com.velmerio.keeprunning.jetpack.viewmodel.RunCircleViewModel")
    @dagger.hilt.android.internal.lifecycle.HiltViewModelMap
    public abstract ViewModel binds(RunCircleViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {}

    @Provides
    @IntoSet
    @dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet
    public static String provide() {
      // Must stay identical to the StringKey in BindsModule, since that shared text is what links
      // the key set to the map entry.
      return "com.velmerio.keeprunning.jetpack.viewmodel.RunCircleViewModel";
    }
  }
}
