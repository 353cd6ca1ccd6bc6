/*
 * Builds LocationReceiverRegistrar instances for the dependency graph. get() pulls a fresh
 * Application and LocationServiceReceiver from the two stored providers on each call and hands
 * them to newInstance, which calls the constructor. create wraps given providers in a new factory,
 * and newInstance can be called directly when both values are already at hand.
 */
package app.events;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TrackingServiceFactory implements Factory<LocationReceiverRegistrar> {
  private final Provider<Application> applicationProvider;

  private final Provider<LocationServiceReceiver> workerProvider;

  public TrackingServiceFactory(Provider<Application> applicationProvider,
      Provider<LocationServiceReceiver> workerProvider) {
    this.applicationProvider = applicationProvider;
    this.workerProvider = workerProvider;
  }

  @Override
  public LocationReceiverRegistrar get() {
    return newInstance(applicationProvider.get(), workerProvider.get());
  }

  public static TrackingServiceFactory create(Provider<Application> applicationProvider,
      Provider<LocationServiceReceiver> workerProvider) {
    return new TrackingServiceFactory(applicationProvider, workerProvider);
  }

  public static LocationReceiverRegistrar newInstance(Application application,
      LocationServiceReceiver worker) {
    return new LocationReceiverRegistrar(application, worker);
  }
}
