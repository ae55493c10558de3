/*
 * Exposes HomeApi.HuiPaoCrmService to Dagger by passing a Retrofit from the injected provider to
 * HuiPaoApiProvider.provideHomeApiHuiPaoCrmService. create() builds the factory from the module
 * and the provider. get() resolves Retrofit first and then calls the static helper, which rejects
 * a null result.
 */
package com.velmerio.keeprunning.jetpack.retrofit.di;

import com.velmerio.keeprunning.jetpack.retrofit.api.HomeApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class HuiPaoApiProvider_ProvideHomeApiHuiPaoCrmServiceFactory implements Factory<HomeApi.HuiPaoCrmService> {
  private final HuiPaoApiProvider module;

  /**
   * Retrofit is resolved only inside get(), so it is not requested until the service is.
   */
  private final Provider<Retrofit> retrofitProvider;

  public HuiPaoApiProvider_ProvideHomeApiHuiPaoCrmServiceFactory(HuiPaoApiProvider module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public HomeApi.HuiPaoCrmService get() {
    return provideHomeApiHuiPaoCrmService(module, retrofitProvider.get());
  }

  public static HuiPaoApiProvider_ProvideHomeApiHuiPaoCrmServiceFactory create(
      HuiPaoApiProvider module, Provider<Retrofit> retrofitProvider) {
    return new HuiPaoApiProvider_ProvideHomeApiHuiPaoCrmServiceFactory(module, retrofitProvider);
  }

  public static HomeApi.HuiPaoCrmService provideHomeApiHuiPaoCrmService(HuiPaoApiProvider instance,
      Retrofit retrofit) {
    // A null from the module becomes a NullPointerException here instead of being injected.
    return Preconditions.checkNotNullFromProvides(instance.provideHomeApiHuiPaoCrmService(retrofit));
  }
}
