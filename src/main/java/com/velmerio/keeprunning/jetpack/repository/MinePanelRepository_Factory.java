/*
 * Produces MinePanelRepository objects for Dagger; the constructor stores a MinePanelApi Provider,
 * get() pulls one api from it per call, and newInstance wraps that api in a new repository.
 */
package com.velmerio.keeprunning.jetpack.repository;

import com.velmerio.keeprunning.jetpack.retrofit.api.MinePanelApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MinePanelRepository_Factory implements Factory<MinePanelRepository> {
  private final Provider<MinePanelApi> minePanelApiProvider;

  public MinePanelRepository_Factory(Provider<MinePanelApi> minePanelApiProvider) {
    this.minePanelApiProvider = minePanelApiProvider;
  }

  @Override
  public MinePanelRepository get() {
    return newInstance(minePanelApiProvider.get());
  }

  public static MinePanelRepository_Factory create(Provider<MinePanelApi> minePanelApiProvider) {
    return new MinePanelRepository_Factory(minePanelApiProvider);
  }

  /**
   * Usable without a Provider when the api is already built; it does no caching or checks of its
   * own.
   */
  public static MinePanelRepository newInstance(MinePanelApi minePanelApi) {
    return new MinePanelRepository(minePanelApi);
  }
}
