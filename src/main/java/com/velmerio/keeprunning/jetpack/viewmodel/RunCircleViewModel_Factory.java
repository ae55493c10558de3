/*
 * Builds RunCircleViewModel instances for Dagger. The factory keeps a RunCircleRepository
 * provider, and get() reads it and passes the repository to newInstance, which calls the
 * constructor. create() wraps a provider into a new factory.
 */
package com.velmerio.keeprunning.jetpack.viewmodel;

import com.velmerio.keeprunning.jetpack.repository.RunCircleRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RunCircleViewModel_Factory implements Factory<RunCircleViewModel> {
  private final Provider<RunCircleRepository> runCircleRepositoryProvider;

  public RunCircleViewModel_Factory(
      Provider<RunCircleRepository> runCircleRepositoryProvider) {
    this.runCircleRepositoryProvider = runCircleRepositoryProvider;
  }

  @Override
  public RunCircleViewModel get() {
    // Reads the provider again on each call, so two view models share a repository only if that
    // provider's scope makes them.
    return newInstance(runCircleRepositoryProvider.get());
  }

  public static RunCircleViewModel_Factory create(
      Provider<RunCircleRepository> runCircleRepositoryProvider) {
    return new RunCircleViewModel_Factory(runCircleRepositoryProvider);
  }

  /**
   * Allows construction with an existing repository and no provider.
   */
  public static RunCircleViewModel newInstance(RunCircleRepository runCircleRepository) {
    return new RunCircleViewModel(runCircleRepository);
  }
}
