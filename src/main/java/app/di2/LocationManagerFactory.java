/*
 * Dagger factory for LocationManager. Each get() fetches the Application anew and calls
 * StorageModule.provideLocationManager through the static helper. That module method casts the
 * service lookup, so a missing service fails at the cast. Otherwise a null result is stopped by
 * checkNotNullFromProvides. No instance is cached here.
 */
package app.di2;

import android.app.Application;
import android.location.LocationManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies LocationManager from StorageModule.provideLocationManager, given the Application fetched on each get().
 */
public final class LocationManagerFactory implements Factory<LocationManager> {
  private final StorageModule module;

  private final Provider<Application> applicationProvider;

  public LocationManagerFactory(StorageModule module, Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public LocationManager get() {
    return provideLocationManager(module, applicationProvider.get());
  }

  public static LocationManagerFactory create(StorageModule module, Provider<Application> applicationProvider) {
    return new LocationManagerFactory(module, applicationProvider);
  }

  public static LocationManager provideLocationManager(StorageModule instance, Application application) {
    return Preconditions.checkNotNullFromProvides(instance.provideLocationManager(application));
  }
}
