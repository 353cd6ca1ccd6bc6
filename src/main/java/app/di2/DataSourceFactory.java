package app.di2;

import app.data.DataSource2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies DataSource2 from provideStateStore, calling the module on each get().
 */
public final class DataSourceFactory implements Factory<DataSource2> {
  private final AppModule module;

  public DataSourceFactory(AppModule module) {
    this.module = module;
  }

  public static DataSource2 provideDataSource(AppModule instance) {
    // A null from the module throws here.
    return Preconditions.checkNotNullFromProvides(instance.provideStateStore());
  }

  @Override
  public DataSource2 get() {
    return provideDataSource(module);
  }

  public static DataSourceFactory create(AppModule module) {
    return new DataSourceFactory(module);
  }
}
