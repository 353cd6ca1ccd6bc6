/*
 * Dagger factory for the fused location client. Nothing is resolved at construction. Each get()
 * reads the Application provider and calls the module through the static
 * provideFusedLocationClient, which rejects a null result with a NullPointerException. The static
 * method lets a caller that already holds the module and Application skip the factory object.
 */
package app.di2;

import android.app.Application;
import com.google.android.gms.location.FusedLocationProviderClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies FusedLocationProviderClient from ServiceModule.provideFusedLocationClient, given the Application fetched on each get().
 */
public final class FusedLocationClientFactory implements Factory<FusedLocationProviderClient> {
  private final ServiceModule module;

  private final Provider<Application> applicationProvider;

  public FusedLocationClientFactory(ServiceModule module, Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public FusedLocationProviderClient get() {
    return provideFusedLocationClient(module, applicationProvider.get());
  }

  public static FusedLocationClientFactory create(ServiceModule module, Provider<Application> applicationProvider) {
    return new FusedLocationClientFactory(module, applicationProvider);
  }

  public static FusedLocationProviderClient provideFusedLocationClient(ServiceModule instance, Application application) {
    return Preconditions.checkNotNullFromProvides(instance.provideFusedLocationClient(application));
  }
}
