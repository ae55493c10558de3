/*
 * Registers HomeComposeViewModel for Hilt's view model lookup through two Dagger modules.
 * BindsModule adds the injected instance to a ViewModel map keyed by its fully qualified class
 * name, and KeyModule adds that same name to a key set.
 */
package com.velmerio.keeprunning.jetpack.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class HomeComposeViewModel_HiltModules {
  private HomeComposeViewModel_HiltModules() {}

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {}

    /**
     * Binds adds no construction code here; the map value comes from whatever binding supplies
     * HomeComposeViewModel.
     */
    @Binds
    @IntoMap
    @StringKey("com.velmerio.keeprunning.jetpack.viewmodel.HomeComposeViewModel")
    @dagger.hilt.android.internal.lifecycle.HiltViewModelMap
    public abstract ViewModel binds(HomeComposeViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {}

    @Provides
    @IntoSet
    @dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet
    public static String provide() {
      // Must equal the StringKey above character for character, because only equal text ties the
      // set entry to the map entry.
      return "com.velmerio.keeprunning.jetpack.viewmodel.HomeComposeViewModel";
    }
  }
}
