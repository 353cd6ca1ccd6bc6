package app.di2;

import android.app.Application;

import androidx.room.RoomDatabase;

import app.database.DatabaseHolder;
import app.database.migration.DatabaseMigration;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import de.solvaren.tracker.internal.persistence.database.Database;

import javax.inject.Provider;

/**
 * Supplies DatabaseHolder from provideTrackerDatabase, combining the Application, a Room builder
 * and a DatabaseMigration.
 */
public final class SettingsStoreFactory implements Factory<DatabaseHolder> {
  private final AppModule module;

  private final Provider<Application> applicationProvider;

  private final Provider<RoomDatabase.Builder<Database>> databaseBuilderProvider;

  private final Provider<DatabaseMigration> migrationProvider;

  public SettingsStoreFactory(AppModule module, Provider<Application> applicationProvider,
      Provider<RoomDatabase.Builder<Database>> databaseBuilderProvider,
      Provider<DatabaseMigration> migrationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.databaseBuilderProvider = databaseBuilderProvider;
    this.migrationProvider = migrationProvider;
  }

  @Override
  public DatabaseHolder get() {
    // All three providers are resolved on each get(). The builder comes from whatever binds
    // RoomDatabase.Builder<Database>, which DatabaseBuilderFactory supplies.
    return provideSettingsStore(module, applicationProvider.get(), databaseBuilderProvider.get(), migrationProvider.get());
  }

  public static SettingsStoreFactory create(AppModule module,
      Provider<Application> applicationProvider,
      Provider<RoomDatabase.Builder<Database>> databaseBuilderProvider,
      Provider<DatabaseMigration> migrationProvider) {
    return new SettingsStoreFactory(module, applicationProvider, databaseBuilderProvider, migrationProvider);
  }

  public static DatabaseHolder provideSettingsStore(AppModule instance, Application application,
      RoomDatabase.Builder<Database> builder, DatabaseMigration migration) {
    // A null holder from the module throws here, so dependents never receive null.
    return Preconditions.checkNotNullFromProvides(instance.provideTrackerDatabase(application, builder, migration));
  }
}
