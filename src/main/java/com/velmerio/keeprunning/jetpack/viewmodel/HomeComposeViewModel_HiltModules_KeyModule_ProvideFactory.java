/*
 * Wraps KeyModule.provide() as a Dagger Factory of String: get() and the static provide() both
 * return the class-name key, and a null result fails checkNotNullFromProvides.
 */
package com.velmerio.keeprunning.jetpack.viewmodel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class HomeComposeViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static HomeComposeViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(HomeComposeViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * The single stateless instance is created on the first create() call, and class initialization
   * makes that lazy start thread-safe.
   */
  private static final class InstanceHolder {
    private static final HomeComposeViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new HomeComposeViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
