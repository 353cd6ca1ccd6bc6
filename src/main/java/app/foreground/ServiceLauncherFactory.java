/*
 * Dagger factory that builds a ServiceLauncher from the Application and WakeLockController taken
 * from its providers.
 */
package app.foreground;

import android.app.Application;

import app.wakelock.WakeLockController;
import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds a new ServiceLauncher, with a new WakeLockController, on each get().
 */
public final class ServiceLauncherFactory implements Factory<ServiceLauncher> {
  private final Provider<Application> applicationProvider;

  private final Provider<WakeLockController> wakeLockProvider;

  public ServiceLauncherFactory(Provider<Application> applicationProvider,
      Provider<WakeLockController> wakeLockProvider) {
    this.applicationProvider = applicationProvider;
    this.wakeLockProvider = wakeLockProvider;
  }

  @Override
  public ServiceLauncher get() {
    // Both providers are queried again on every get(). Whether the wake lock controller is shared
    // therefore depends on how that provider is scoped.
    return newInstance(applicationProvider.get(), wakeLockProvider.get());
  }

  public static ServiceLauncherFactory create(Provider<Application> applicationProvider,
      Provider<WakeLockController> wakeLockProvider) {
    return new ServiceLauncherFactory(applicationProvider, wakeLockProvider);
  }

  /**
   * Builds a ServiceLauncher directly from ready instances, without going through the providers.
   */
  public static ServiceLauncher newInstance(Application application, WakeLockController wakeLock) {
    return new ServiceLauncher(application, wakeLock);
  }
}
