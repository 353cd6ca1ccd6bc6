/*
 * Builds TreeplantingViewModel instances from a CharityRepository provider. get() asks the
 * provider for a repository on each call and passes it to newInstance(). create() suits callers
 * that hold only a provider, and newInstance() suits callers that already have a repository.
 */
package com.zenrania.changers.view.tree;

import com.zenrania.changers.data.repository.statistics.CharityRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TreeplantingViewModel_Factory implements Factory<TreeplantingViewModel> {
  private final Provider<CharityRepository> repositoryProvider;

  public TreeplantingViewModel_Factory(Provider<CharityRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public TreeplantingViewModel get() {
    // Each call builds a new view model from a freshly requested repository, and no instance is
    // cached here.
    return newInstance(repositoryProvider.get());
  }

  public static TreeplantingViewModel_Factory create(Provider<CharityRepository> repositoryProvider) {
    return new TreeplantingViewModel_Factory(repositoryProvider);
  }

  public static TreeplantingViewModel newInstance(CharityRepository repository) {
    return new TreeplantingViewModel(repository);
  }
}
