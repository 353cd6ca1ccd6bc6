/*
 * Adapts the module's provideStateStore method to a Factory of DataSource. get() delegates to the
 * static provider and its null check.
 */
package app.di2;

import app.data.DataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies DataSource from provideStateStore, calling the module on each get().
 */
public final class DataSourceFactory implements Factory<DataSource> {
  private final AppModule module;

  public DataSourceFactory(AppModule module) {
    this.module = module;
  }

  public static DataSource provideDataSource(AppModule instance) {
    // The module method called is provideStateStore, and a null return throws.
    return Preconditions.checkNotNullFromProvides(instance.provideStateStore());
  }

  @Override
  public DataSource get() {
    return provideDataSource(module);
  }

  public static DataSourceFactory create(AppModule module) {
    return new DataSourceFactory(module);
  }
}
