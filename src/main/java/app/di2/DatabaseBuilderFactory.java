/*
 * Produces a Room database builder for Database by passing the Application from an injected
 * Provider into AppModule.provideDatabaseBuilder. The provider is read on each get(), and the
 * builder is null-checked before it is returned.
 */
package app.di2;

import android.app.Application;

import androidx.room.RoomDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import de.solvaren.tracker.internal.persistence.database.Database;

import javax.inject.Provider;

public final class DatabaseBuilderFactory implements Factory<RoomDatabase.Builder<Database>> {
  private final AppModule module;

  /**
   * Held as a Provider so the Application is fetched at get() time rather than at construction.
   */
  private final Provider<Application> applicationProvider;

  public DatabaseBuilderFactory(AppModule module, Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public RoomDatabase.Builder<Database> get() {
    return provideDatabaseBuilder(module, applicationProvider.get());
  }

  public static DatabaseBuilderFactory create(AppModule module,
      Provider<Application> applicationProvider) {
    return new DatabaseBuilderFactory(module, applicationProvider);
  }

  public static RoomDatabase.Builder<Database> provideDatabaseBuilder(AppModule instance,
      Application application) {
    // Throws if the module returns a null builder.
    return Preconditions.checkNotNullFromProvides(instance.provideDatabaseBuilder(application));
  }
}
