/*
 * Builds HomeComposeViewModel instances for Dagger. The constructor stores two providers, and
 * get() pulls one repository from each and passes both to newInstance, which calls the view model
 * constructor. create() is the static way to wrap the providers, while newInstance serves callers
 * that already hold both repositories.
 */
package com.velmerio.keeprunning.jetpack.viewmodel;

import com.velmerio.keeprunning.jetpack.repository.HomeComposeRepository;
import com.velmerio.keeprunning.jetpack.repository.HomeRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HomeComposeViewModel_Factory implements Factory<HomeComposeViewModel> {
  /**
   * Asked for a fresh value on every get(), so sharing of the repository follows that provider's
   * own scope.
   */
  private final Provider<HomeComposeRepository> homeComposeRepositoryProvider;

  private final Provider<HomeRepository> homeRepositoryProvider;

  public HomeComposeViewModel_Factory(
      Provider<HomeComposeRepository> homeComposeRepositoryProvider,
      Provider<HomeRepository> homeRepositoryProvider) {
    this.homeComposeRepositoryProvider = homeComposeRepositoryProvider;
    this.homeRepositoryProvider = homeRepositoryProvider;
  }

  @Override
  public HomeComposeViewModel get() {
    // Each call builds a new view model; the two providers are read in argument order, compose
    // repository first.
    return newInstance(homeComposeRepositoryProvider.get(), homeRepositoryProvider.get());
  }

  public static HomeComposeViewModel_Factory create(
      Provider<HomeComposeRepository> homeComposeRepositoryProvider,
      Provider<HomeRepository> homeRepositoryProvider) {
    return new HomeComposeViewModel_Factory(homeComposeRepositoryProvider, homeRepositoryProvider);
  }

  /**
   * Skips the providers entirely, so the caller decides which repository instances the view model
   * gets.
   */
  public static HomeComposeViewModel newInstance(HomeComposeRepository homeComposeRepository,
      HomeRepository homeRepository) {
    return new HomeComposeViewModel(homeComposeRepository, homeRepository);
  }
}
