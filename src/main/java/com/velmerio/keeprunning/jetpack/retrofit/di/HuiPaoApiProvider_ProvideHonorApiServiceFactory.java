/*
 * Binds HonorApi.Service for Dagger. get() pulls a Retrofit from retrofitProvider and passes it,
 * with the stored module, to provideHonorApiService, which calls the module and rejects a null
 * result.
 */
package com.velmerio.keeprunning.jetpack.retrofit.di;

import com.velmerio.keeprunning.jetpack.retrofit.api.HonorApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class HuiPaoApiProvider_ProvideHonorApiServiceFactory implements Factory<HonorApi.Service> {
  private final HuiPaoApiProvider module;

  private final Provider<Retrofit> retrofitProvider;

  public HuiPaoApiProvider_ProvideHonorApiServiceFactory(HuiPaoApiProvider module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public HonorApi.Service get() {
    return provideHonorApiService(module, retrofitProvider.get());
  }

  /**
   * Static entry point for building this factory. It only stores the module and provider, so
   * nothing is resolved until get().
   */
  public static HuiPaoApiProvider_ProvideHonorApiServiceFactory create(HuiPaoApiProvider module,
      Provider<Retrofit> retrofitProvider) {
    return new HuiPaoApiProvider_ProvideHonorApiServiceFactory(module, retrofitProvider);
  }

  public static HonorApi.Service provideHonorApiService(HuiPaoApiProvider instance, Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(instance.provideHonorApiService(retrofit));
  }
}
