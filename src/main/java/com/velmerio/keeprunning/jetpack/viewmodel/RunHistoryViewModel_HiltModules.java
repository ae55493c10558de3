/*
 * Registers RunHistoryViewModel with Hilt through two Dagger modules. BindsModule stores the
 * injected instance in the ViewModel map keyed by its fully qualified class name, and KeyModule
 * adds the same name to the key set.
 */
package com.velmerio.keeprunning.jetpack.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class RunHistoryViewModel_HiltModules {
  private RunHistoryViewModel_HiltModules() {}

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {}

    /**
     * The class-name key must be unique among view model map entries, or the bindings collide.
     */
    @Binds
    @IntoMap
    @StringKey("com.velmerio.keeprunning.jetpack.viewmodel.RunHistoryViewModel")
    @dagger.hilt.android.internal.lifecycle.HiltViewModelMap
    public abstract ViewModel binds(RunHistoryViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {}

    @Provides
    @IntoSet
    @dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet
    public static String provide() {
      // Kept equal to the StringKey above, since the key set and the map are matched by this text
      // alone.
      return "com.velmerio.keeprunning.jetpack.viewmodel.RunHistoryViewModel";
    }
  }
}
