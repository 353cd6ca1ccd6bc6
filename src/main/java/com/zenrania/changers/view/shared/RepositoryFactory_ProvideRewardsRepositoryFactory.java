/*
 * Builds a RewardsRepository from three Room databases. get() resolves the rewards, offers and
 * latest-location databases from their providers, in that order. It then passes them to the static
 * provideRewardsRepository, which delegates to RepositoryFactory.INSTANCE and throws if the result
 * is null.
 */
package com.zenrania.changers.view.shared;

import com.zenrania.changers.data.repository.rewards.RewardsRepository;
import com.zenrania.changers.data.storage.room.latestLocation.LatestLocationDatabase;
import com.zenrania.changers.data.storage.room.rewards.OffersDatabase;
import com.zenrania.changers.data.storage.room.rewards.RewardsDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoryFactory_ProvideRewardsRepositoryFactory implements Factory<RewardsRepository> {
  /**
   * The fields hold providers rather than instances, so no database is resolved until get() runs.
   */
  private final Provider<RewardsDatabase> rewardsDatabaseProvider;

  private final Provider<OffersDatabase> offersDatabaseProvider;

  private final Provider<LatestLocationDatabase> latestLocationDatabaseProvider;

  public RepositoryFactory_ProvideRewardsRepositoryFactory(
      Provider<RewardsDatabase> rewardsDatabaseProvider,
      Provider<OffersDatabase> offersDatabaseProvider,
      Provider<LatestLocationDatabase> latestLocationDatabaseProvider) {
    this.rewardsDatabaseProvider = rewardsDatabaseProvider;
    this.offersDatabaseProvider = offersDatabaseProvider;
    this.latestLocationDatabaseProvider = latestLocationDatabaseProvider;
  }

  @Override
  public RewardsRepository get() {
    // Each call asks all three providers again. Whether the same database objects come back
    // depends on how those providers behave.
    return provideRewardsRepository(rewardsDatabaseProvider.get(), offersDatabaseProvider.get(), latestLocationDatabaseProvider.get());
  }

  /**
   * The component uses this static creator; it stores the providers without calling them.
   */
  public static RepositoryFactory_ProvideRewardsRepositoryFactory create(
      Provider<RewardsDatabase> rewardsDatabaseProvider,
      Provider<OffersDatabase> offersDatabaseProvider,
      Provider<LatestLocationDatabase> latestLocationDatabaseProvider) {
    return new RepositoryFactory_ProvideRewardsRepositoryFactory(rewardsDatabaseProvider, offersDatabaseProvider, latestLocationDatabaseProvider);
  }

  /**
   * This is the direct entry point for callers that already hold the three databases; its argument
   * order matches the RepositoryFactory method.
   */
  public static RewardsRepository provideRewardsRepository(RewardsDatabase rewardsDatabase,
      OffersDatabase offersDatabase, LatestLocationDatabase latestLocationDatabase) {
    return Preconditions.checkNotNullFromProvides(RepositoryFactory.INSTANCE.provideRewardsRepository(rewardsDatabase, offersDatabase, latestLocationDatabase));
  }
}
