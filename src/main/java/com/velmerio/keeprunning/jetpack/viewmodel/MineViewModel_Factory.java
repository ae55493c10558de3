/*
 * Builds MineViewModel instances for Dagger. get() reads a MinePanelRepository from the stored
 * provider and passes it to newInstance, which calls the constructor, and create() wraps a
 * provider into a new factory.
 */
package com.velmerio.keeprunning.jetpack.viewmodel;

import com.velmerio.keeprunning.jetpack.repository.MinePanelRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MineViewModel_Factory implements Factory<MineViewModel> {
  private final Provider<MinePanelRepository> minePanelRepositoryProvider;

  public MineViewModel_Factory(Provider<MinePanelRepository> minePanelRepositoryProvider) {
    this.minePanelRepositoryProvider = minePanelRepositoryProvider;
  }

  @Override
  public MineViewModel get() {
    // A new view model on every call; whether the repository is shared depends on the provider's
    // scope.
    return newInstance(minePanelRepositoryProvider.get());
  }

  public static MineViewModel_Factory create(
      Provider<MinePanelRepository> minePanelRepositoryProvider) {
    return new MineViewModel_Factory(minePanelRepositoryProvider);
  }

  /**
   * Static so callers holding a repository can construct the view model without a provider.
   */
  public static MineViewModel newInstance(MinePanelRepository minePanelRepository) {
    return new MineViewModel(minePanelRepository);
  }
}
