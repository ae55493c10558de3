/*
 * Builds HomeRepository objects for Dagger by asking its HomeApi Provider for an api on every
 * get() and passing it to a new repository, so no instance is cached here.
 */
package com.velmerio.keeprunning.jetpack.repository;

import com.velmerio.keeprunning.jetpack.retrofit.api.HomeApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HomeRepository_Factory implements Factory<HomeRepository> {
  private final Provider<HomeApi> homeApiProvider;

  public HomeRepository_Factory(Provider<HomeApi> homeApiProvider) {
    this.homeApiProvider = homeApiProvider;
  }

  @Override
  public HomeRepository get() {
    return newInstance(homeApiProvider.get());
  }

  /**
   * Only wraps the Provider; nothing is resolved until get() runs.
   */
  public static HomeRepository_Factory create(Provider<HomeApi> homeApiProvider) {
    return new HomeRepository_Factory(homeApiProvider);
  }

  public static HomeRepository newInstance(HomeApi homeApi) {
    return new HomeRepository(homeApi);
  }
}
