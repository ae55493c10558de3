/*
 * Registers HonorViewModel with Hilt through two Dagger modules. BindsModule maps its fully
 * qualified class name to the injected instance as a ViewModel, and KeyModule adds the same name
 * to the key set.
 */
package com.velmerio.keeprunning.jetpack.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class HonorViewModel_HiltModules {
  private HonorViewModel_HiltModules() {}

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {}

    /**
     * The class-name string is the map key, so it must stay unique among all view model bindings.
     */
    @Binds
    @IntoMap
    @StringKey("com.velmerio.keeprunning.jetpack.viewmodel.HonorViewModel")
    @dagger.hilt.android.internal.lifecycle.HiltViewModelMap
    public abstract ViewModel binds(HonorViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {}

    @Provides
    @IntoSet
    @dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet
    public static String provide() {
      // Must match the StringKey in BindsModule exactly, or the set entry and the map entry no
      // longer line up.
      return "com.velmerio.keeprunning.jetpack.viewmodel.HonorViewModel";
    }
  }
}
