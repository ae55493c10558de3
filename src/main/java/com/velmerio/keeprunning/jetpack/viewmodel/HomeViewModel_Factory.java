/*
 * Lets Dagger build a HomeViewModel: the factory keeps a provider of HomeRepository and hands its
 * result to the HomeViewModel constructor.
 */
package com.velmerio.keeprunning.jetpack.viewmodel;

import com.velmerio.keeprunning.jetpack.repository.HomeRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HomeViewModel_Factory implements Factory<HomeViewModel> {
  private final Provider<HomeRepository> homeRepositoryProvider;

  public HomeViewModel_Factory(Provider<HomeRepository> homeRepositoryProvider) {
    this.homeRepositoryProvider = homeRepositoryProvider;
  }

  @Override
  public HomeViewModel get() {
    // Each call makes a new HomeViewModel, using whatever repository the provider returns at that
    // moment.
    return newInstance(homeRepositoryProvider.get());
  }

  public static HomeViewModel_Factory create(Provider<HomeRepository> homeRepositoryProvider) {
    return new HomeViewModel_Factory(homeRepositoryProvider);
  }

  /**
   * This skips the provider, for callers that already hold a repository.
   */
  public static HomeViewModel newInstance(HomeRepository homeRepository) {
    return new HomeViewModel(homeRepository);
  }
}
