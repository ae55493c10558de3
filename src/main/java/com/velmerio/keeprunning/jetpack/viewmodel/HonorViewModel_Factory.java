/*
 * Builds HonorViewModel instances for Dagger by reading one HonorRepository from the stored
 * provider in get() and handing it to newInstance. create() wraps a provider into a new factory.
 */
package com.velmerio.keeprunning.jetpack.viewmodel;

import com.velmerio.keeprunning.jetpack.repository.HonorRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HonorViewModel_Factory implements Factory<HonorViewModel> {
  private final Provider<HonorRepository> honorRepositoryProvider;

  public HonorViewModel_Factory(Provider<HonorRepository> honorRepositoryProvider) {
    this.honorRepositoryProvider = honorRepositoryProvider;
  }

  @Override
  public HonorViewModel get() {
    // The provider is read on every call, so each new view model may or may not share a
    // repository, depending on that provider.
    return newInstance(honorRepositoryProvider.get());
  }

  public static HonorViewModel_Factory create(Provider<HonorRepository> honorRepositoryProvider) {
    return new HonorViewModel_Factory(honorRepositoryProvider);
  }

  /**
   * Direct construction path for callers that already hold the repository.
   */
  public static HonorViewModel newInstance(HonorRepository honorRepository) {
    return new HonorViewModel(honorRepository);
  }
}
