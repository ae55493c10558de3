/*
 * Lets Dagger obtain HonorRepository objects: get() resolves the stored HonorApi Provider and
 * hands the result to newInstance, which calls the constructor, so each call yields a fresh
 * repository.
 */
package com.velmerio.keeprunning.jetpack.repository;

import com.velmerio.keeprunning.jetpack.retrofit.api.HonorApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HonorRepository_Factory implements Factory<HonorRepository> {
  private final Provider<HonorApi> honorApiProvider;

  public HonorRepository_Factory(Provider<HonorApi> honorApiProvider) {
    this.honorApiProvider = honorApiProvider;
  }

  @Override
  public HonorRepository get() {
    // The Provider decides whether the same api comes back on each call.
    return newInstance(honorApiProvider.get());
  }

  public static HonorRepository_Factory create(Provider<HonorApi> honorApiProvider) {
    return new HonorRepository_Factory(honorApiProvider);
  }

  public static HonorRepository newInstance(HonorApi honorApi) {
    return new HonorRepository(honorApi);
  }
}
