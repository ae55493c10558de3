/*
 * Resolves RunCircleApi.Service for injection. create() stores the module and the Retrofit
 * provider. get() then reads Retrofit, calls HuiPaoApiProvider.provideRunCircleService with it,
 * and fails with NullPointerException if that call returns null.
 */
package com.velmerio.keeprunning.jetpack.retrofit.di;

import com.velmerio.keeprunning.jetpack.retrofit.api.RunCircleApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class HuiPaoApiProvider_ProvideRunCircleServiceFactory implements Factory<RunCircleApi.Service> {
  private final HuiPaoApiProvider module;

  private final Provider<Retrofit> retrofitProvider;

  public HuiPaoApiProvider_ProvideRunCircleServiceFactory(HuiPaoApiProvider module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public RunCircleApi.Service get() {
    return provideRunCircleService(module, retrofitProvider.get());
  }

  public static HuiPaoApiProvider_ProvideRunCircleServiceFactory create(HuiPaoApiProvider module,
      Provider<Retrofit> retrofitProvider) {
    return new HuiPaoApiProvider_ProvideRunCircleServiceFactory(module, retrofitProvider);
  }

  /**
   * Callable without a factory instance when a Retrofit is already at hand. It skips the provider
   * lookup but keeps the null check.
   */
  public static RunCircleApi.Service provideRunCircleService(HuiPaoApiProvider instance,
      Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(instance.provideRunCircleService(retrofit));
  }
}
