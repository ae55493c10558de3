/*
 * Supplies HomeComposeApi.HomeComposeService by calling
 * HuiPaoApiProvider.provideHomeComposeApiService with a Retrofit taken from the injected provider.
 * The module and provider are fixed at construction, through create() or the constructor.
 */
package com.velmerio.keeprunning.jetpack.retrofit.di;

import com.velmerio.keeprunning.jetpack.retrofit.api.HomeComposeApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class HuiPaoApiProvider_ProvideHomeComposeApiServiceFactory implements Factory<HomeComposeApi.HomeComposeService> {
  private final HuiPaoApiProvider module;

  /**
   * Queried inside get(), not in the constructor.
   */
  private final Provider<Retrofit> retrofitProvider;

  public HuiPaoApiProvider_ProvideHomeComposeApiServiceFactory(HuiPaoApiProvider module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public HomeComposeApi.HomeComposeService get() {
    return provideHomeComposeApiService(module, retrofitProvider.get());
  }

  public static HuiPaoApiProvider_ProvideHomeComposeApiServiceFactory create(
      HuiPaoApiProvider module, Provider<Retrofit> retrofitProvider) {
    return new HuiPaoApiProvider_ProvideHomeComposeApiServiceFactory(module, retrofitProvider);
  }

  public static HomeComposeApi.HomeComposeService provideHomeComposeApiService(
      HuiPaoApiProvider instance, Retrofit retrofit) {
    // checkNotNullFromProvides returns the service unchanged or throws NullPointerException, so
    // the component never receives null from this binding.
    return Preconditions.checkNotNullFromProvides(instance.provideHomeComposeApiService(retrofit));
  }
}
