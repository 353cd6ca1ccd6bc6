/*
 * Dagger factory that supplies TrackerApi from SensorModule.provideTrackerApi, putting the
 * module's result through a null check.
 */
package app.di2;

import app.network2.TrackerApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies TrackerApi from SensorModule.provideTrackerApi, calling it on each get().
 */
public final class TrackerApiFactory implements Factory<TrackerApi> {
  private final SensorModule module;

  public TrackerApiFactory(SensorModule module) {
    this.module = module;
  }

  @Override
  public TrackerApi get() {
    return provideTrackerApi(module);
  }

  public static TrackerApiFactory create(SensorModule module) {
    return new TrackerApiFactory(module);
  }

  public static TrackerApi provideTrackerApi(SensorModule instance) {
    // Throws if the module method returns null, so get() never hands out null.
    return Preconditions.checkNotNullFromProvides(instance.provideTrackerApi());
  }
}
