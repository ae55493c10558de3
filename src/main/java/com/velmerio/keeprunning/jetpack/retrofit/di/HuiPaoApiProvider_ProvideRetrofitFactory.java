package com.velmerio.keeprunning.jetpack.retrofit.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

public final class HuiPaoApiProvider_ProvideRetrofitFactory implements Factory<Retrofit> {
  private final HuiPaoApiProvider module;

  private final Provider<OkHttpClient> okHttpClientProvider;

  public HuiPaoApiProvider_ProvideRetrofitFactory(HuiPaoApiProvider module,
      Provider<OkHttpClient> okHttpClientProvider) {
    this.module = module;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public Retrofit get() {
    return provideRetrofit(module, okHttpClientProvider.get());
  }

  public static HuiPaoApiProvider_ProvideRetrofitFactory create(HuiPaoApiProvider module,
      Provider<OkHttpClient> okHttpClientProvider) {
    return new HuiPaoApiProvider_ProvideRetrofitFactory(module, okHttpClientProvider);
  }

  public static Retrofit provideRetrofit(HuiPaoApiProvider instance, OkHttpClient okHttpClient) {
    return Preconditions.checkNotNullFromProvides(instance.provideRetrofit(okHttpClient));
  }
}
