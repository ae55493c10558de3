/*
 * Supplies HomeComposeRepository objects to Dagger: it holds a Provider for HomeComposeApi, and on
 * each get() it pulls an api from that Provider and passes it to the repository constructor, so
 * every call returns a new repository.
 */
package com.velmerio.keeprunning.jetpack.repository;

import com.velmerio.keeprunning.jetpack.retrofit.api.HomeComposeApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HomeComposeRepository_Factory implements Factory<HomeComposeRepository> {
  private final Provider<HomeComposeApi> homeComposeApiProvider;

  public HomeComposeRepository_Factory(Provider<HomeComposeApi> homeComposeApiProvider) {
    this.homeComposeApiProvider = homeComposeApiProvider;
  }

  @Override
  public HomeComposeRepository get() {
    return newInstance(homeComposeApiProvider.get());
  }

  public static HomeComposeRepository_Factory create(
      Provider<HomeComposeApi> homeComposeApiProvider) {
    return new HomeComposeRepository_Factory(homeComposeApiProvider);
  }

  /**
   * Static path that skips the Provider, for use when an api is already at hand.
   */
  public static HomeComposeRepository newInstance(HomeComposeApi homeComposeApi) {
    return new HomeComposeRepository(homeComposeApi);
  }
}
