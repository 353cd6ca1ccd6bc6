/*
 * Dagger factory for PackageManager. Unlike the other StorageModule providers, the module reads
 * the Application's packageManager property instead of calling getSystemService. The result is
 * null-checked by the static helper on each get(). The PackageManager it supplies is also a
 * parameter of AppModule.provideDeviceInfo, which builds the TrackerConfig.
 */
package app.di2;

import android.app.Application;
import android.content.pm.PackageManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies PackageManager from StorageModule.providePackageManager, given the Application fetched on each get().
 */
public final class PackageManagerFactory implements Factory<PackageManager> {
  private final StorageModule module;

  private final Provider<Application> applicationProvider;

  public PackageManagerFactory(StorageModule module, Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public PackageManager get() {
    return providePackageManager(module, applicationProvider.get());
  }

  public static PackageManagerFactory create(StorageModule module, Provider<Application> applicationProvider) {
    return new PackageManagerFactory(module, applicationProvider);
  }

  public static PackageManager providePackageManager(StorageModule instance, Application application) {
    return Preconditions.checkNotNullFromProvides(instance.providePackageManager(application));
  }
}
