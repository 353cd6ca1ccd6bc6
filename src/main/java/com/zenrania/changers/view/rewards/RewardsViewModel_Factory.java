/*
 * Builds RewardsViewModel instances for Dagger from a rewards repository and a profile repository.
 * get resolves both providers and passes them to newInstance, which calls the constructor. create
 * wraps providers without resolving any of them, so nothing is fetched until get runs.
 */
package com.zenrania.changers.view.rewards;

import com.zenrania.changers.data.repository.rewards.RewardsRepository;
import com.zenrania.changers.data.repository.user.ProfileRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RewardsViewModel_Factory implements Factory<RewardsViewModel> {
  private final Provider<RewardsRepository> rewardsRepositoryProvider;

  private final Provider<ProfileRepository> profileRepositoryProvider;

  public RewardsViewModel_Factory(Provider<RewardsRepository> rewardsRepositoryProvider,
      Provider<ProfileRepository> profileRepositoryProvider) {
    this.rewardsRepositoryProvider = rewardsRepositoryProvider;
    this.profileRepositoryProvider = profileRepositoryProvider;
  }

  @Override
  public RewardsViewModel get() {
    // Both providers are queried on every call, so each get returns a new view model. Whether the
    // repositories inside it are shared depends on how those providers are bound.
    return newInstance(rewardsRepositoryProvider.get(), profileRepositoryProvider.get());
  }

  public static RewardsViewModel_Factory create(Provider<RewardsRepository> rewardsRepositoryProvider,
      Provider<ProfileRepository> profileRepositoryProvider) {
    return new RewardsViewModel_Factory(rewardsRepositoryProvider, profileRepositoryProvider);
  }

  /**
   * The arguments must stay in the constructor's order: rewards repository first, profile
   * repository second.
   */
  public static RewardsViewModel newInstance(RewardsRepository rewardsRepository,
      ProfileRepository profileRepository) {
    return new RewardsViewModel(rewardsRepository, profileRepository);
  }
}
