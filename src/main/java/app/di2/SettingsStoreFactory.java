/*
 * Assembles a DatabaseHolder by passing the Application, a Room builder for Database and a
 * SecretsManager into AppModule.provideTrackerDatabase. All three inputs arrive as Providers. The
 * builder input has the same type that DatabaseBuilderFactory produces. Each get() resolves the
 * providers, then null-checks the module's result.
 */
package app.di2;

import android.app.Application;

import androidx.room.RoomDatabase;

import app.database.DatabaseHolder;
import app.database.migration.SecretsManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import de.solvaren.tracker.internal.persistence.database.Database;

import javax.inject.Provider;

/**
 * Supplies DatabaseHolder from provideTrackerDatabase, combining the Application, a Room builder
 * and a SecretsManager.
 */
public final class SettingsStoreFactory implements Factory<DatabaseHolder> {
  private final AppModule module;

  private final Provider<Application> applicationProvider;

  /**
   * Resolved on every get(), so a builder is requested each time a DatabaseHolder is.
   */
  private final Provider<RoomDatabase.Builder<Database>> databaseBuilderProvider;

  private final Provider<SecretsManager> secretsManagerProvider;

  public SettingsStoreFactory(AppModule module, Provider<Application> applicationProvider,
      Provider<RoomDatabase.Builder<Database>> databaseBuilderProvider,
      Provider<SecretsManager> secretsManagerProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.databaseBuilderProvider = databaseBuilderProvider;
    this.secretsManagerProvider = secretsManagerProvider;
  }

  @Override
  public DatabaseHolder get() {
    // Providers are read in the order Application, builder, SecretsManager, matching the module
    // method's parameters. If one throws, the later ones are not asked.
    return provideSettingsStore(module, applicationProvider.get(), databaseBuilderProvider.get(), secretsManagerProvider.get());
  }

  public static SettingsStoreFactory create(AppModule module,
      Provider<Application> applicationProvider,
      Provider<RoomDatabase.Builder<Database>> databaseBuilderProvider,
      Provider<SecretsManager> secretsManagerProvider) {
    return new SettingsStoreFactory(module, applicationProvider, databaseBuilderProvider, secretsManagerProvider);
  }

  public static DatabaseHolder provideSettingsStore(AppModule instance, Application application,
      RoomDatabase.Builder<Database> builder, SecretsManager secretsManager) {
    // A null DatabaseHolder from provideTrackerDatabase throws here.
    return Preconditions.checkNotNullFromProvides(instance.provideTrackerDatabase(application, builder, secretsManager));
  }
}
