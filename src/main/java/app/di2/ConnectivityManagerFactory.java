/*
 * Dagger factory for ConnectivityManager. get() passes the current Application to the static
 * helper, which calls the module and null-checks its result. In StorageModule the lookup result is
 * cast with Kotlin's as, so a missing service would already throw there, before the null check is
 * reached. The factory keeps no instance between calls.
 */
package app.di2;

import android.app.Application;
import android.net.ConnectivityManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies ConnectivityManager from StorageModule.provideConnectivityManager, given the Application fetched on each get().
 */
public final class ConnectivityManagerFactory implements Factory<ConnectivityManager> {
  private final StorageModule module;

  private final Provider<Application> applicationProvider;

  public ConnectivityManagerFactory(StorageModule module, Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public ConnectivityManager get() {
    return provideConnectivityManager(module, applicationProvider.get());
  }

  public static ConnectivityManagerFactory create(StorageModule module, Provider<Application> applicationProvider) {
    return new ConnectivityManagerFactory(module, applicationProvider);
  }

  public static ConnectivityManager provideConnectivityManager(StorageModule instance, Application application) {
    return Preconditions.checkNotNullFromProvides(instance.provideConnectivityManager(application));
  }
}
