/*
 * Feeds RunHistoryApi.Service into the Dagger graph from
 * HuiPaoApiProvider.provideRunHistoryApiService, with Retrofit supplied through an injected
 * provider instead of a fixed instance.
 */
package com.velmerio.keeprunning.jetpack.retrofit.di;

import com.velmerio.keeprunning.jetpack.retrofit.api.RunHistoryApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class HuiPaoApiProvider_ProvideRunHistoryApiServiceFactory implements Factory<RunHistoryApi.Service> {
  private final HuiPaoApiProvider module;

  private final Provider<Retrofit> retrofitProvider;

  public HuiPaoApiProvider_ProvideRunHistoryApiServiceFactory(HuiPaoApiProvider module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public RunHistoryApi.Service get() {
    // Retrofit must be resolved before the module can build the service, and both steps run again
    // on every get().
    return provideRunHistoryApiService(module, retrofitProvider.get());
  }

  public static HuiPaoApiProvider_ProvideRunHistoryApiServiceFactory create(
      HuiPaoApiProvider module, Provider<Retrofit> retrofitProvider) {
    return new HuiPaoApiProvider_ProvideRunHistoryApiServiceFactory(module, retrofitProvider);
  }

  /**
   * Wraps the module call in checkNotNullFromProvides, which throws NullPointerException on a null
   * service.
   */
  public static RunHistoryApi.Service provideRunHistoryApiService(HuiPaoApiProvider instance,
      Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(instance.provideRunHistoryApiService(retrofit));
  }
}
