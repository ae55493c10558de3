/*
 * Makes HomeApi.MessageService injectable by passing Retrofit from retrofitProvider to
 * HuiPaoApiProvider.provideHomeApiMessageService. The static helper can also be called directly
 * with a Retrofit already in hand; get() is the path the component uses.
 */
package com.velmerio.keeprunning.jetpack.retrofit.di;

import com.velmerio.keeprunning.jetpack.retrofit.api.HomeApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class HuiPaoApiProvider_ProvideHomeApiMessageServiceFactory implements Factory<HomeApi.MessageService> {
  private final HuiPaoApiProvider module;

  private final Provider<Retrofit> retrofitProvider;

  public HuiPaoApiProvider_ProvideHomeApiMessageServiceFactory(HuiPaoApiProvider module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public HomeApi.MessageService get() {
    // Retrofit is fetched from the provider and the module method runs on every call, so this
    // factory keeps no instance.
    return provideHomeApiMessageService(module, retrofitProvider.get());
  }

  public static HuiPaoApiProvider_ProvideHomeApiMessageServiceFactory create(
      HuiPaoApiProvider module, Provider<Retrofit> retrofitProvider) {
    return new HuiPaoApiProvider_ProvideHomeApiMessageServiceFactory(module, retrofitProvider);
  }

  public static HomeApi.MessageService provideHomeApiMessageService(HuiPaoApiProvider instance,
      Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(instance.provideHomeApiMessageService(retrofit));
  }
}
