/*
 * Supplies a LatestLocationDatabase to the Dagger graph. Each get() call pulls a Context from the
 * injected provider and hands it to the static provideLatestLocationDatabase. That method
 * delegates to the DatabaseFactory singleton and never lets a null through.
 */
package com.zenrania.changers.view.shared;

import android.content.Context;

import com.zenrania.changers.data.storage.room.latestLocation.LatestLocationDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DatabaseFactory_ProvideLatestLocationDatabaseFactory implements Factory<LatestLocationDatabase> {
  private final Provider<Context> contextProvider;

  public DatabaseFactory_ProvideLatestLocationDatabaseFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public LatestLocationDatabase get() {
    return provideLatestLocationDatabase(contextProvider.get());
  }

  public static DatabaseFactory_ProvideLatestLocationDatabaseFactory create(
      Provider<Context> contextProvider) {
    return new DatabaseFactory_ProvideLatestLocationDatabaseFactory(contextProvider);
  }

  public static LatestLocationDatabase provideLatestLocationDatabase(Context context) {
    // checkNotNullFromProvides throws a NullPointerException if DatabaseFactory returns null, so
    // an injection site never receives a null database.
    return Preconditions.checkNotNullFromProvides(DatabaseFactory.INSTANCE.provideLatestLocationDatabase(context));
  }
}
