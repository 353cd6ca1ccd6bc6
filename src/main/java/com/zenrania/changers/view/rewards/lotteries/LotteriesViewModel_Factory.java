/*
 * Builds LotteriesViewModel instances for Dagger from a rewards repository and a profile
 * repository. get resolves both providers and hands them to newInstance, which calls the
 * constructor. create only stores the providers, so no repository is fetched until get is called.
 */
package com.zenrania.changers.view.rewards.lotteries;

import com.zenrania.changers.data.repository.rewards.RewardsRepository;
import com.zenrania.changers.data.repository.user.ProfileRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LotteriesViewModel_Factory implements Factory<LotteriesViewModel> {
  private final Provider<RewardsRepository> rewardsRepositoryProvider;

  private final Provider<ProfileRepository> profileRepositoryProvider;

  public LotteriesViewModel_Factory(Provider<RewardsRepository> rewardsRepositoryProvider,
      Provider<ProfileRepository> profileRepositoryProvider) {
    this.rewardsRepositoryProvider = rewardsRepositoryProvider;
    this.profileRepositoryProvider = profileRepositoryProvider;
  }

  @Override
  public LotteriesViewModel get() {
    // Each call fetches both repositories and builds a new view model. Whether those repositories
    // are shared between calls depends on their provider bindings.
    return newInstance(rewardsRepositoryProvider.get(), profileRepositoryProvider.get());
  }

  public static LotteriesViewModel_Factory create(
      Provider<RewardsRepository> rewardsRepositoryProvider,
      Provider<ProfileRepository> profileRepositoryProvider) {
    return new LotteriesViewModel_Factory(rewardsRepositoryProvider, profileRepositoryProvider);
  }

  /**
   * The argument order follows the constructor: rewards repository first, then profile repository.
   */
  public static LotteriesViewModel newInstance(RewardsRepository rewardsRepository,
      ProfileRepository profileRepository) {
    return new LotteriesViewModel(rewardsRepository, profileRepository);
  }
}
