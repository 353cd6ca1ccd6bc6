/*
 * Dagger factory for PowerManager. get() fetches the Application and delegates to the static
 * providePowerManager. That method calls StorageModule, whose cast on the service lookup throws
 * when the service is absent, and then null-checks the result. The factory holds no manager
 * itself, so repeated get() calls repeat the module call.
 */
package app.di2;

import android.app.Application;
import android.os.PowerManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies PowerManager from StorageModule.providePowerManager, given the Application fetched on each get().
 */
public final class PowerManagerFactory implements Factory<PowerManager> {
  private final StorageModule module;

  private final Provider<Application> applicationProvider;

  public PowerManagerFactory(StorageModule module, Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public PowerManager get() {
    return providePowerManager(module, applicationProvider.get());
  }

  public static PowerManagerFactory create(StorageModule module, Provider<Application> applicationProvider) {
    return new PowerManagerFactory(module, applicationProvider);
  }

  public static PowerManager providePowerManager(StorageModule instance, Application application) {
    return Preconditions.checkNotNullFromProvides(instance.providePowerManager(application));
  }
}
