/*
 * Supplies the OkHttpClient built by HuiPaoApiProvider.provideAuthInterceptorOkHttpClient to the
 * Dagger graph. Both get() and the static helper delegate to the module. Nothing is cached, so
 * every get() asks the module for a client again.
 */
package com.velmerio.keeprunning.jetpack.retrofit.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.OkHttpClient;

public final class HuiPaoApiProvider_ProvideAuthInterceptorOkHttpClientFactory implements Factory<OkHttpClient> {
  private final HuiPaoApiProvider module;

  public HuiPaoApiProvider_ProvideAuthInterceptorOkHttpClientFactory(HuiPaoApiProvider module) {
    this.module = module;
  }

  @Override
  public OkHttpClient get() {
    return provideAuthInterceptorOkHttpClient(module);
  }

  public static HuiPaoApiProvider_ProvideAuthInterceptorOkHttpClientFactory create(
      HuiPaoApiProvider module) {
    return new HuiPaoApiProvider_ProvideAuthInterceptorOkHttpClientFactory(module);
  }

  public static OkHttpClient provideAuthInterceptorOkHttpClient(HuiPaoApiProvider instance) {
    // Throws NullPointerException if the module method returns null, so callers never receive a
    // null client.
    return Preconditions.checkNotNullFromProvides(instance.provideAuthInterceptorOkHttpClient());
  }
}
