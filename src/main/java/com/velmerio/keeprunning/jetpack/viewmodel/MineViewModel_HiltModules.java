/*
 * Registers MineViewModel with Hilt using two Dagger modules. BindsModule enters the injected
 * instance into the ViewModel map under its fully qualified class name, and KeyModule puts that
 * same name into the key set.
 */
package com.velmerio.keeprunning.jetpack.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class MineViewModel_HiltModules {
  private MineViewModel_HiltModules() {}

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {}

    /**
     * A duplicate StringKey across view model bindings would be a conflicting map entry.
     */
    @Binds
    @IntoMap
    @StringKey("com.velmerio.keeprunning.jetpack.viewmodel.MineViewModel")
    @dagger.hilt.android.internal.lifecycle.HiltViewModelMap
    public abstract ViewModel binds(MineViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {}

    @Provides
    @IntoSet
    @dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet
    public static String provide() {
      // Has to equal the StringKey above exactly, since only the matching text links the two
      // entries.
      return "com.velmerio.keeprunning.jetpack.viewmodel.MineViewModel";
    }
  }
}
