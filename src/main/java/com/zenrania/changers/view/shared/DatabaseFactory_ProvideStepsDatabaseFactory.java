/*
 * Supplies a StepsDatabase for injection. get() resolves a Context on each call and forwards it to
 * provideStepsDatabase, which asks DatabaseFactory.INSTANCE for the database.
 */
package com.zenrania.changers.view.shared;

import android.content.Context;

import com.zenrania.changers.data.storage.room.steps.StepsDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DatabaseFactory_ProvideStepsDatabaseFactory implements Factory<StepsDatabase> {
  private final Provider<Context> contextProvider;

  public DatabaseFactory_ProvideStepsDatabaseFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public StepsDatabase get() {
    return provideStepsDatabase(contextProvider.get());
  }

  public static DatabaseFactory_ProvideStepsDatabaseFactory create(
      Provider<Context> contextProvider) {
    return new DatabaseFactory_ProvideStepsDatabaseFactory(contextProvider);
  }

  public static StepsDatabase provideStepsDatabase(Context context) {
    // checkNotNullFromProvides turns a null from the provider method into an immediate
    // NullPointerException.
    return Preconditions.checkNotNullFromProvides(DatabaseFactory.INSTANCE.provideStepsDatabase(context));
  }
}
