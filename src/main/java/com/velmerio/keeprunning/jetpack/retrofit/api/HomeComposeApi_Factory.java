/*
 * Gives Dagger HomeComposeApi objects: the stored HomeComposeService Provider is resolved on every
 * get(), and the service is passed to newInstance, which constructs a new HomeComposeApi each
 * time.
 */
package com.velmerio.keeprunning.jetpack.retrofit.api;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HomeComposeApi_Factory implements Factory<HomeComposeApi> {
  private final Provider<HomeComposeApi.HomeComposeService> homeComposeServiceProvider;

  public HomeComposeApi_Factory(
      Provider<HomeComposeApi.HomeComposeService> homeComposeServiceProvider) {
    this.homeComposeServiceProvider = homeComposeServiceProvider;
  }

  @Override
  public HomeComposeApi get() {
    return newInstance(homeComposeServiceProvider.get());
  }

  /**
   * Wraps the Provider only; the service is not requested until get() is called.
   */
  public static HomeComposeApi_Factory create(
      Provider<HomeComposeApi.HomeComposeService> homeComposeServiceProvider) {
    return new HomeComposeApi_Factory(homeComposeServiceProvider);
  }

  public static HomeComposeApi newInstance(
      HomeComposeApi.HomeComposeService homeComposeService) {
    return new HomeComposeApi(homeComposeService);
  }
}
