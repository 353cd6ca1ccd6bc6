/*
 * Supplies OffersPagingSource objects to Dagger by pairing a RewardsRepository with the profile's
 * marketplace settings. get() asks both providers for a value on every call and hands them to
 * newInstance, so each call builds a new paging source. create only wraps the two providers, and
 * newInstance builds directly from values already in hand.
 */
package com.zenrania.changers.data.paging.rewards;

import com.zenrania.changers.data.repository.rewards.RewardsRepository;
import com.zenrania.changers.domain.model.profile.Profile;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OffersPagingSource_Factory implements Factory<OffersPagingSource> {
  private final Provider<RewardsRepository> rewardsRepositoryProvider;

  private final Provider<Profile.MarketplaceSettings> marketplaceSettingsProvider;

  public OffersPagingSource_Factory(Provider<RewardsRepository> rewardsRepositoryProvider,
      Provider<Profile.MarketplaceSettings> marketplaceSettingsProvider) {
    this.rewardsRepositoryProvider = rewardsRepositoryProvider;
    this.marketplaceSettingsProvider = marketplaceSettingsProvider;
  }

  @Override
  public OffersPagingSource get() {
    // Each provider is read once per call, repository first and settings second, matching the
    // constructor's parameter order.
    return newInstance(rewardsRepositoryProvider.get(), marketplaceSettingsProvider.get());
  }

  public static OffersPagingSource_Factory create(
      Provider<RewardsRepository> rewardsRepositoryProvider,
      Provider<Profile.MarketplaceSettings> marketplaceSettingsProvider) {
    return new OffersPagingSource_Factory(rewardsRepositoryProvider, marketplaceSettingsProvider);
  }

  public static OffersPagingSource newInstance(RewardsRepository rewardsRepository,
      Profile.MarketplaceSettings marketplaceSettings) {
    return new OffersPagingSource(rewardsRepository, marketplaceSettings);
  }
}
