/*
 * Dagger factory that builds a LocationTracker from seven dependency providers. create() wraps the
 * providers, and each get() resolves all seven in a fixed order and passes them to newInstance(),
 * which calls the LocationTracker constructor. Sharing across calls depends on how each provider
 * is scoped; this class caches nothing.
 */
package app.location;

import com.google.android.gms.location.FusedLocationProviderClient;

import dagger.internal.Factory;

import javax.inject.Provider;

import app.bus.EventBusHub;
import app.events2.SleepModule;
import session.Session;
import time.TimeController;
import control.TrackingController;
import tracker.events.EventUploader;

public final class LocationFactory implements Factory<LocationTracker> {
  private final Provider<EventUploader> settings;

  private final Provider<FusedLocationProviderClient> client;

  private final Provider<TrackingController> source;

  private final Provider<TimeController> sessionState;

  private final Provider<SleepModule> sleepModule;

  private final Provider<Session> logger;

  private final Provider<EventBusHub> clock;

  /**
   * Keeps the providers without calling them, so constructing the factory has no side effects on
   * the dependencies.
   */
  public LocationFactory(
      Provider<EventUploader> settings,
      Provider<FusedLocationProviderClient> client,
      Provider<TrackingController> source,
      Provider<TimeController> sessionState,
      Provider<SleepModule> sleepModule,
      Provider<Session> logger,
      Provider<EventBusHub> clock) {
    this.settings = settings;
    this.client = client;
    this.source = source;
    this.sessionState = sessionState;
    this.sleepModule = sleepModule;
    this.logger = logger;
    this.clock = clock;
  }

  @Override
  public LocationTracker get() {
    // Providers are resolved left to right on every call; all seven parameter types differ, so a
    // wrong argument order is a compile error.
    return newInstance(settings.get(), client.get(), source.get(), sessionState.get(),
        sleepModule.get(), logger.get(), clock.get());
  }

  /**
   * Static equivalent of the constructor.
   */
  public static LocationFactory create(
      Provider<EventUploader> settings,
      Provider<FusedLocationProviderClient> client,
      Provider<TrackingController> source,
      Provider<TimeController> sessionState,
      Provider<SleepModule> sleepModule,
      Provider<Session> logger,
      Provider<EventBusHub> clock) {
    return new LocationFactory(settings, client, source, sessionState, sleepModule, logger, clock);
  }

  /**
   * Builds a LocationTracker directly from resolved values, bypassing the providers; the order
   * matches the LocationTracker constructor.
   */
  public static LocationTracker newInstance(EventUploader settings,
      FusedLocationProviderClient client, TrackingController source, TimeController sessionState,
      SleepModule sleepModule, Session logger, EventBusHub clock) {
    return new LocationTracker(settings, client, source, sessionState, sleepModule, logger, clock);
  }
}
