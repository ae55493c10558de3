/*
 * Registers HomeViewModel with Hilt through two Dagger modules. BindsModule places the injected
 * instance into the ViewModel map under its fully qualified class name, and KeyModule contributes
 * that same name to the key set.
 */
package com.velmerio.keeprunning.jetpack.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class HomeViewModel_HiltModules {
  private HomeViewModel_HiltModules() {}

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {}

    /**
     * IntoMap with StringKey means a second binding using this key would clash as a duplicate map
     * entry.
     */
    @Binds
    @IntoMap
    @StringKey("com.velmerio.keeprunning.jetpack.viewmodel.HomeViewModel")
    @dagger.hilt.android.internal.lifecycle.HiltViewModelMap
    public abstract ViewModel binds(HomeViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {}

    @Provides
    @IntoSet
    @dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet
    public static String provide() {
      // Kept identical to the StringKey above so the key set and the map agree.
      return "com.velmerio.keeprunning.jetpack.viewmodel.HomeViewModel";
    }
  }
}
