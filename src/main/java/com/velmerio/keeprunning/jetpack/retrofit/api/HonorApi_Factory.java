/*
 * Produces HonorApi objects for Dagger by resolving its HonorApi.Service Provider in get() and
 * passing the service to a new HonorApi, so each call returns a separate instance.
 */
package com.velmerio.keeprunning.jetpack.retrofit.api;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HonorApi_Factory implements Factory<HonorApi> {
  private final Provider<HonorApi.Service> serviceProvider;

  public HonorApi_Factory(Provider<HonorApi.Service> serviceProvider) {
    this.serviceProvider = serviceProvider;
  }

  @Override
  public HonorApi get() {
    return newInstance(serviceProvider.get());
  }

  public static HonorApi_Factory create(Provider<HonorApi.Service> serviceProvider) {
    return new HonorApi_Factory(serviceProvider);
  }

  public static HonorApi newInstance(HonorApi.Service service) {
    return new HonorApi(service);
  }
}
