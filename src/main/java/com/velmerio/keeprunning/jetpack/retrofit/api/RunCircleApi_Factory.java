/*
 * Builds RunCircleApi objects for Dagger; the RunCircleApi.Service Provider given at construction
 * is resolved on each get(), and the service goes to newInstance, which creates a new
 * RunCircleApi.
 */
package com.velmerio.keeprunning.jetpack.retrofit.api;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RunCircleApi_Factory implements Factory<RunCircleApi> {
  private final Provider<RunCircleApi.Service> serviceProvider;

  public RunCircleApi_Factory(Provider<RunCircleApi.Service> serviceProvider) {
    this.serviceProvider = serviceProvider;
  }

  @Override
  public RunCircleApi get() {
    return newInstance(serviceProvider.get());
  }

  /**
   * Static equivalent of the constructor.
   */
  public static RunCircleApi_Factory create(Provider<RunCircleApi.Service> serviceProvider) {
    return new RunCircleApi_Factory(serviceProvider);
  }

  public static RunCircleApi newInstance(RunCircleApi.Service service) {
    return new RunCircleApi(service);
  }
}
