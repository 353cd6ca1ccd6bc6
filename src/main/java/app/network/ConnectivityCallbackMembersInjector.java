/*
 * Dagger members injector that fills the three protected fields of ConnectivityCallback.
 * injectMembers takes one value from each provider and assigns it through the static helpers.
 * Sharing a package with ConnectivityCallback lets these helpers write the protected fields
 * directly.
 */
package app.network;

import dagger.MembersInjector;

import javax.inject.Provider;

import app.bus.EventBusHub;
import app.sensors.ConnectivityChecker;
import time.TimeController;

public final class ConnectivityCallbackMembersInjector implements MembersInjector<ConnectivityCallback> {
  private final Provider<EventBusHub> publisherProvider;

  private final Provider<ConnectivityChecker> networkInfoProvider;

  private final Provider<TimeController> timeControllerProvider;

  /**
   * Stores the providers only; they are invoked on each injectMembers call.
   */
  public ConnectivityCallbackMembersInjector(
      Provider<EventBusHub> publisherProvider, Provider<ConnectivityChecker> networkInfoProvider,
      Provider<TimeController> timeControllerProvider) {
    this.publisherProvider = publisherProvider;
    this.networkInfoProvider = networkInfoProvider;
    this.timeControllerProvider = timeControllerProvider;
  }

  /**
   * Each call resolves every provider again and overwrites all three fields; the callback reads
   * none of them until a network callback runs, so the assignment order has no effect.
   */
  @Override
  public void injectMembers(ConnectivityCallback instance) {
    injectPublisher(instance, publisherProvider.get());
    injectNetworkInfo(instance, networkInfoProvider.get());
    injectTimeController(instance, timeControllerProvider.get());
  }

  /**
   * Static so a single field can be set without an injector instance; it replaces any previous
   * value.
   */
  public static void injectPublisher(ConnectivityCallback instance, EventBusHub publisher) {
    instance.publisher = publisher;
  }

  /**
   * Sets the checker that onAvailable and onLost query.
   */
  public static void injectNetworkInfo(ConnectivityCallback instance,
      ConnectivityChecker networkInfo) {
    instance.networkInfo = networkInfo;
  }

  /**
   * Sets the clock that timestamps published events.
   */
  public static void injectTimeController(ConnectivityCallback instance,
      TimeController timeController) {
    instance.timeController = timeController;
  }
}
