/*
 * Lets Dagger build MinePanelApi objects: get() asks the stored MinePanelApi.Service Provider for
 * a service, and newInstance wraps it in a new MinePanelApi, one per call.
 */
package com.velmerio.keeprunning.jetpack.retrofit.api;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MinePanelApi_Factory implements Factory<MinePanelApi> {
  private final Provider<MinePanelApi.Service> serviceProvider;

  public MinePanelApi_Factory(Provider<MinePanelApi.Service> serviceProvider) {
    this.serviceProvider = serviceProvider;
  }

  @Override
  public MinePanelApi get() {
    return newInstance(serviceProvider.get());
  }

  public static MinePanelApi_Factory create(Provider<MinePanelApi.Service> serviceProvider) {
    return new MinePanelApi_Factory(serviceProvider);
  }

  /**
   * Takes an already built service and bypasses the Provider.
   */
  public static MinePanelApi newInstance(MinePanelApi.Service service) {
    return new MinePanelApi(service);
  }
}
