/*
 * Exposes the RunHistoryViewModel key string as a Dagger Factory. get() and the static provide()
 * both delegate to KeyModule.provide(), and a null result is rejected by the not-null check.
 */
package com.velmerio.keeprunning.jetpack.viewmodel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RunHistoryViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static RunHistoryViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(RunHistoryViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * Lazy, thread-safe single instance, built when create() first loads this holder class.
   */
  private static final class InstanceHolder {
    private static final RunHistoryViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new RunHistoryViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
