/*
 * Dagger factory that builds a new ForegroundServiceLauncher on each get().
 */
package app.service;

import android.app.Application;

import app.foreground.ServiceLauncher;
import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Hands the ServiceLauncher provider itself to the ForegroundServiceLauncher, which takes a new
 * launcher from it for each run of the service.
 */
public final class ForegroundServiceLauncherFactory implements Factory<ForegroundServiceLauncher> {
  private final Provider<Application> applicationProvider;

  private final Provider<ServiceLauncher> launcherProvider;

  public ForegroundServiceLauncherFactory(Provider<Application> applicationProvider,
      Provider<ServiceLauncher> launcherProvider) {
    this.applicationProvider = applicationProvider;
    this.launcherProvider = launcherProvider;
  }

  @Override
  public ForegroundServiceLauncher get() {
    // Passes the provider object without calling it. No ServiceLauncher, and so no service
    // binding, exists until the first start().
    return newInstance(launcherProvider);
  }

  public static ForegroundServiceLauncherFactory create(Provider<Application> applicationProvider,
      Provider<ServiceLauncher> launcherProvider) {
    return new ForegroundServiceLauncherFactory(applicationProvider, launcherProvider);
  }

  /**
   * Builds the launcher directly from a given provider, outside Dagger's get() path.
   */
  public static ForegroundServiceLauncher newInstance(Provider<ServiceLauncher> launcherProvider) {
    return new ForegroundServiceLauncher(launcherProvider);
  }
}
