/*
 * Builds OffersViewModel instances for Dagger from a RewardsRepository provider and a
 * ProfileRepository provider. get() pulls one value from each provider and passes both to
 * newInstance, the single place the constructor is called. create() only wraps the two providers
 * in a new factory, so nothing is resolved until get() runs.
 */
package com.zenrania.changers.view.rewards.offers;

import com.zenrania.changers.data.repository.rewards.RewardsRepository;
import com.zenrania.changers.data.repository.user.ProfileRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OffersViewModel_Factory implements Factory<OffersViewModel> {
  private final Provider<RewardsRepository> rewardsRepositoryProvider;

  private final Provider<ProfileRepository> profileRepositoryProvider;

  public OffersViewModel_Factory(Provider<RewardsRepository> rewardsRepositoryProvider,
      Provider<ProfileRepository> profileRepositoryProvider) {
    this.rewardsRepositoryProvider = rewardsRepositoryProvider;
    this.profileRepositoryProvider = profileRepositoryProvider;
  }

  @Override
  public OffersViewModel get() {
    // Both providers are resolved again on every call, so whether the repositories are shared
    // between view models depends on how those providers are bound.
    return newInstance(rewardsRepositoryProvider.get(), profileRepositoryProvider.get());
  }

  public static OffersViewModel_Factory create(
      Provider<RewardsRepository> rewardsRepositoryProvider,
      Provider<ProfileRepository> profileRepositoryProvider) {
    return new OffersViewModel_Factory(rewardsRepositoryProvider, profileRepositoryProvider);
  }

  public static OffersViewModel newInstance(RewardsRepository rewardsRepository,
      ProfileRepository profileRepository) {
    return new OffersViewModel(rewardsRepository, profileRepository);
  }
}
