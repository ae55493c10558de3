/*
 * Builds RunHistoryViewModel instances for Dagger from a RunHistoryApi, not a repository. get()
 * reads the API from the stored provider and passes it to newInstance, and create() wraps a
 * provider into a new factory.
 */
package com.velmerio.keeprunning.jetpack.viewmodel;

import com.velmerio.keeprunning.jetpack.retrofit.api.RunHistoryApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RunHistoryViewModel_Factory implements Factory<RunHistoryViewModel> {
  private final Provider<RunHistoryApi> apiProvider;

  public RunHistoryViewModel_Factory(Provider<RunHistoryApi> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public RunHistoryViewModel get() {
    // Each call yields a new view model, and the API instance comes from whatever scope its
    // provider has.
    return newInstance(apiProvider.get());
  }

  public static RunHistoryViewModel_Factory create(Provider<RunHistoryApi> apiProvider) {
    return new RunHistoryViewModel_Factory(apiProvider);
  }

  public static RunHistoryViewModel newInstance(RunHistoryApi api) {
    return new RunHistoryViewModel(api);
  }
}
