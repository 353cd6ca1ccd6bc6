/*
 * Dagger factory for GeofencingClient. get() hands the Application from its provider to the static
 * provideGeofencingClient, which calls the module and throws if it returns null. The factory
 * stores only the module and the provider; how many clients exist depends on the module and the
 * component's scoping, not on this class.
 */
package app.di2;

import android.app.Application;
import com.google.android.gms.location.GeofencingClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies GeofencingClient from ServiceModule.provideGeofencingClient, given the Application fetched on each get().
 */
public final class GeofencingClientFactory implements Factory<GeofencingClient> {
  private final ServiceModule module;

  private final Provider<Application> applicationProvider;

  public GeofencingClientFactory(ServiceModule module, Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public GeofencingClient get() {
    return provideGeofencingClient(module, applicationProvider.get());
  }

  public static GeofencingClientFactory create(ServiceModule module, Provider<Application> applicationProvider) {
    return new GeofencingClientFactory(module, applicationProvider);
  }

  public static GeofencingClient provideGeofencingClient(ServiceModule instance, Application application) {
    return Preconditions.checkNotNullFromProvides(instance.provideGeofencingClient(application));
  }
}
