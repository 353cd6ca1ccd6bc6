/*
 * Supplies a RewardsDatabase for injection. Each get() resolves a Context from the stored provider
 * and routes it through the static provideRewardsDatabase to DatabaseFactory.INSTANCE.
 */
package com.zenrania.changers.view.shared;

import android.content.Context;

import com.zenrania.changers.data.storage.room.rewards.RewardsDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DatabaseFactory_ProvideRewardsDatabaseFactory implements Factory<RewardsDatabase> {
  private final Provider<Context> contextProvider;

  public DatabaseFactory_ProvideRewardsDatabaseFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public RewardsDatabase get() {
    return provideRewardsDatabase(contextProvider.get());
  }

  public static DatabaseFactory_ProvideRewardsDatabaseFactory create(
      Provider<Context> contextProvider) {
    return new DatabaseFactory_ProvideRewardsDatabaseFactory(contextProvider);
  }

  /**
   * This is the static path that callers holding a Context can use directly. It throws if the
   * DatabaseFactory method yields null.
   */
  public static RewardsDatabase provideRewardsDatabase(Context context) {
    return Preconditions.checkNotNullFromProvides(DatabaseFactory.INSTANCE.provideRewardsDatabase(context));
  }
}
