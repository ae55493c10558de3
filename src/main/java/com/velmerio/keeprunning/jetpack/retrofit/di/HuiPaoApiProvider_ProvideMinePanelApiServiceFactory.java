/*
 * Provides MinePanelApi.Service by handing the module's provideMinePanelApiService a Retrofit
 * obtained from the provider at request time. Each get() repeats both steps, so this factory holds
 * no instance of its own.
 */
package com.velmerio.keeprunning.jetpack.retrofit.di;

import com.velmerio.keeprunning.jetpack.retrofit.api.MinePanelApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class HuiPaoApiProvider_ProvideMinePanelApiServiceFactory implements Factory<MinePanelApi.Service> {
  /**
   * Module whose provideMinePanelApiService builds the service; every get() call on this factory
   * uses it.
   */
  private final HuiPaoApiProvider module;

  private final Provider<Retrofit> retrofitProvider;

  public HuiPaoApiProvider_ProvideMinePanelApiServiceFactory(HuiPaoApiProvider module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public MinePanelApi.Service get() {
    return provideMinePanelApiService(module, retrofitProvider.get());
  }

  public static HuiPaoApiProvider_ProvideMinePanelApiServiceFactory create(HuiPaoApiProvider module,
      Provider<Retrofit> retrofitProvider) {
    return new HuiPaoApiProvider_ProvideMinePanelApiServiceFactory(module, retrofitProvider);
  }

  public static MinePanelApi.Service provideMinePanelApiService(HuiPaoApiProvider instance,
      Retrofit retrofit) {
    // A null from the module throws NullPointerException here instead of flowing into injected
    // fields.
    return Preconditions.checkNotNullFromProvides(instance.provideMinePanelApiService(retrofit));
  }
}
