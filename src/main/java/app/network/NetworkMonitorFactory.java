/*
 * Dagger factory that builds a ConnectivityMonitor from four providers. create() stores them, and
 * each get() resolves all four and passes them to newInstance(), which calls the
 * ConnectivityMonitor constructor. Nothing is cached, so whether instances are shared depends on
 * the providers' scope.
 */
package app.network;

import android.net.ConnectivityManager;

import dagger.internal.Factory;

import javax.inject.Provider;

import app.bus.EventBusHub;
import session.Session;
import tracker.events.EventUploader;

public final class NetworkMonitorFactory implements Factory<ConnectivityMonitor> {
  private final Provider<EventUploader> settings;

  private final Provider<ConnectivityManager> connectivityManager;

  private final Provider<EventBusHub> clock;

  private final Provider<Session> store;

  /**
   * Keeps the providers unresolved until get() is called.
   */
  public NetworkMonitorFactory(
      Provider<EventUploader> settings,
      Provider<ConnectivityManager> connectivityManager,
      Provider<EventBusHub> clock,
      Provider<Session> store) {
    this.settings = settings;
    this.connectivityManager = connectivityManager;
    this.clock = clock;
    this.store = store;
  }

  @Override
  public ConnectivityMonitor get() {
    // All four parameter types differ, so a misordered argument fails to compile.
    return newInstance(settings.get(), connectivityManager.get(), clock.get(), store.get());
  }

  /**
   * Static equivalent of the constructor.
   */
  public static NetworkMonitorFactory create(
      Provider<EventUploader> settings,
      Provider<ConnectivityManager> connectivityManager,
      Provider<EventBusHub> clock,
      Provider<Session> store) {
    return new NetworkMonitorFactory(settings, connectivityManager, clock, store);
  }

  /**
   * Builds a ConnectivityMonitor from already resolved values; the order matches its constructor.
   */
  public static ConnectivityMonitor newInstance(
      EventUploader settings, ConnectivityManager connectivityManager, EventBusHub clock,
      Session store) {
    return new ConnectivityMonitor(settings, connectivityManager, clock, store);
  }
}
