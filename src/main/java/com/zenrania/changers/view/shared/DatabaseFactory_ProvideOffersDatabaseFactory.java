/*
 * Supplies an OffersDatabase for injection. get() fetches a fresh Context from its provider on
 * every call and passes it to provideOffersDatabase, which delegates to DatabaseFactory.INSTANCE.
 */
package com.zenrania.changers.view.shared;

import android.content.Context;

import com.zenrania.changers.data.storage.room.rewards.OffersDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DatabaseFactory_ProvideOffersDatabaseFactory implements Factory<OffersDatabase> {
  private final Provider<Context> contextProvider;

  public DatabaseFactory_ProvideOffersDatabaseFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public OffersDatabase get() {
    return provideOffersDatabase(contextProvider.get());
  }

  public static DatabaseFactory_ProvideOffersDatabaseFactory create(
      Provider<Context> contextProvider) {
    return new DatabaseFactory_ProvideOffersDatabaseFactory(contextProvider);
  }

  public static OffersDatabase provideOffersDatabase(Context context) {
    // The result is null-checked here, so a missing database fails at creation time and not later
    // at its first use.
    return Preconditions.checkNotNullFromProvides(DatabaseFactory.INSTANCE.provideOffersDatabase(context));
  }
}
