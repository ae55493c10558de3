/*
 * Turns KeyModule.provide() into a Dagger Factory of String. Both get() and the static provide()
 * return the RunCircleViewModel key, and a null value fails checkNotNullFromProvides.
 */
package com.velmerio.keeprunning.jetpack.viewmodel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RunCircleViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static RunCircleViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(RunCircleViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * The single instance is made on the first create() call, and class initialization keeps that
   * thread-safe.
   */
  private static final class InstanceHolder {
    private static final RunCircleViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new RunCircleViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
