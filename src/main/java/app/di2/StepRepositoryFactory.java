/*
 * Produces an EventStore by handing a DatabaseHolder and a DispatcherProvider to
 * AppModule.provideEventStore. Its DatabaseHolder input is the type that SettingsStoreFactory
 * supplies. The static provideStepRepository performs the module call and null check, so it can be
 * used without a factory instance.
 */
package app.di2;

import app.database.DatabaseHolder;
import app.dispatch.DispatcherProvider;
import config.EventStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies EventStore through provideEventStore, built from a DatabaseHolder and a
 * DispatcherProvider.
 */
public final class StepRepositoryFactory implements Factory<EventStore> {
  private final AppModule module;

  /**
   * Yields the DatabaseHolder passed as the first argument to provideEventStore.
   */
  private final Provider<DatabaseHolder> settingsProvider;

  /**
   * Yields the DispatcherProvider passed as the second argument.
   */
  private final Provider<DispatcherProvider> recordProvider;

  public StepRepositoryFactory(AppModule module, Provider<DatabaseHolder> settingsProvider,
      Provider<DispatcherProvider> recordProvider) {
    this.module = module;
    this.settingsProvider = settingsProvider;
    this.recordProvider = recordProvider;
  }

  @Override
  public EventStore get() {
    // Both providers are resolved on each get(), so a DatabaseHolder is requested whenever a
    // EventStore is.
    return provideStepRepository(module, settingsProvider.get(), recordProvider.get());
  }

  public static StepRepositoryFactory create(AppModule module,
      Provider<DatabaseHolder> settingsProvider, Provider<DispatcherProvider> recordProvider) {
    return new StepRepositoryFactory(module, settingsProvider, recordProvider);
  }

  public static EventStore provideStepRepository(AppModule instance,
      DatabaseHolder settings, DispatcherProvider record) {
    // Throws if provideEventStore returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideEventStore(settings, record));
  }
}
