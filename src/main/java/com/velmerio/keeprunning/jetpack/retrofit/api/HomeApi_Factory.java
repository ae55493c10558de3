/*
 * Builds HomeApi objects for Dagger from two services, a MessageService and a HuiPaoCrmService,
 * each held as its own Provider. get() resolves both and passes them through newInstance to the
 * HomeApi constructor, making a new HomeApi per call.
 */
package com.velmerio.keeprunning.jetpack.retrofit.api;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HomeApi_Factory implements Factory<HomeApi> {
  private final Provider<HomeApi.MessageService> serviceProvider;

  private final Provider<HomeApi.HuiPaoCrmService> huiPaoCrmServiceProvider;

  public HomeApi_Factory(Provider<HomeApi.MessageService> serviceProvider,
      Provider<HomeApi.HuiPaoCrmService> huiPaoCrmServiceProvider) {
    this.serviceProvider = serviceProvider;
    this.huiPaoCrmServiceProvider = huiPaoCrmServiceProvider;
  }

  @Override
  public HomeApi get() {
    // Arguments go in the constructor's order, message service first; swapping them would not
    // compile because the two types differ.
    return newInstance(serviceProvider.get(), huiPaoCrmServiceProvider.get());
  }

  public static HomeApi_Factory create(Provider<HomeApi.MessageService> serviceProvider,
      Provider<HomeApi.HuiPaoCrmService> huiPaoCrmServiceProvider) {
    return new HomeApi_Factory(serviceProvider, huiPaoCrmServiceProvider);
  }

  public static HomeApi newInstance(HomeApi.MessageService service,
      HomeApi.HuiPaoCrmService huiPaoCrmService) {
    return new HomeApi(service, huiPaoCrmService);
  }
}
