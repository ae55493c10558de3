/*
 * Creates RunCircleRepository objects for Dagger by resolving its stored RunCircleApi Provider in
 * get() and passing the api to newInstance, which builds a new repository each time.
 */
package com.velmerio.keeprunning.jetpack.repository;

import com.velmerio.keeprunning.jetpack.retrofit.api.RunCircleApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RunCircleRepository_Factory implements Factory<RunCircleRepository> {
  private final Provider<RunCircleApi> runCircleApiProvider;

  public RunCircleRepository_Factory(Provider<RunCircleApi> runCircleApiProvider) {
    this.runCircleApiProvider = runCircleApiProvider;
  }

  @Override
  public RunCircleRepository get() {
    // The api is fetched here rather than at construction, so building the factory does not need
    // an api yet.
    return newInstance(runCircleApiProvider.get());
  }

  public static RunCircleRepository_Factory create(Provider<RunCircleApi> runCircleApiProvider) {
    return new RunCircleRepository_Factory(runCircleApiProvider);
  }

  public static RunCircleRepository newInstance(RunCircleApi runCircleApi) {
    return new RunCircleRepository(runCircleApi);
  }
}
