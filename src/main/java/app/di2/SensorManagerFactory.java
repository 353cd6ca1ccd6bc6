/*
 * Dagger factory for SensorManager, one of the inputs AccelerationSensorFactory resolves for the
 * acceleration sensor. get() fetches the Application and calls the module through the static
 * provideSensorManager, which throws instead of returning null. Nothing is cached in this class;
 * sharing comes from the component's scoping of the module method.
 */
package app.di2;

import android.app.Application;
import android.hardware.SensorManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies SensorManager from StorageModule.provideSensorManager, given the Application fetched on each get().
 */
public final class SensorManagerFactory implements Factory<SensorManager> {
  private final StorageModule module;

  private final Provider<Application> applicationProvider;

  public SensorManagerFactory(StorageModule module, Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public SensorManager get() {
    return provideSensorManager(module, applicationProvider.get());
  }

  public static SensorManagerFactory create(StorageModule module, Provider<Application> applicationProvider) {
    return new SensorManagerFactory(module, applicationProvider);
  }

  public static SensorManager provideSensorManager(StorageModule instance, Application application) {
    return Preconditions.checkNotNullFromProvides(instance.provideSensorManager(application));
  }
}
