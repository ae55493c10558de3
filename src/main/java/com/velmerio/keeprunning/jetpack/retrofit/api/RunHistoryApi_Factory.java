/*
 * Supplies RunHistoryApi objects to Dagger: get() resolves the stored RunHistoryApi.Service
 * Provider, and newInstance passes the service to the RunHistoryApi constructor, giving a new
 * instance per call.
 */
package com.velmerio.keeprunning.jetpack.retrofit.api;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RunHistoryApi_Factory implements Factory<RunHistoryApi> {
  private final Provider<RunHistoryApi.Service> serviceProvider;

  public RunHistoryApi_Factory(Provider<RunHistoryApi.Service> serviceProvider) {
    this.serviceProvider = serviceProvider;
  }

  @Override
  public RunHistoryApi get() {
    return newInstance(serviceProvider.get());
  }

  public static RunHistoryApi_Factory create(Provider<RunHistoryApi.Service> serviceProvider) {
    return new RunHistoryApi_Factory(serviceProvider);
  }

  /**
   * Calls the constructor directly with the given service, without any Provider.
   */
  public static RunHistoryApi newInstance(RunHistoryApi.Service service) {
    return new RunHistoryApi(service);
  }
}
