/*
 * Dagger factory that builds a GeofenceWakeUp from eight dependency providers. create() only
 * stores the providers. Each get() then pulls one value from every provider and passes them to
 * newInstance(), which calls the GeofenceWakeUp constructor. Whether those values are shared or
 * new is up to each provider, so this factory may produce a new GeofenceWakeUp on every get().
 */
package app.geofence;

import android.app.PendingIntent;

import com.google.android.gms.location.GeofencingClient;

import dagger.internal.Factory;

import javax.inject.Provider;

import app.bus.EventBusHub;
import app.events2.WakeUpModule;
import app.location.LocationTracker;
import time.TimeController;
import app.tracking2.Debugger;
import tracker.events.EventUploader;

public final class GeofenceManagerFactory implements Factory<GeofenceWakeUp> {
  /**
   * Providers are kept instead of values, so no dependency is resolved until get() runs.
   */
  private final Provider<PendingIntent> pendingIntent;

  private final Provider<EventUploader> prefs;

  private final Provider<TimeController> sessionState;

  private final Provider<GeofencingClient> client;

  private final Provider<LocationTracker> locationSource;

  private final Provider<EventBusHub> clock;

  private final Provider<WakeUpModule> transitionSource;

  private final Provider<Debugger> geofenceStore;

  /**
   * Only stores the providers; none is invoked here, so building the factory creates no dependency
   * objects.
   */
  public GeofenceManagerFactory(
      Provider<PendingIntent> pendingIntent,
      Provider<EventUploader> prefs,
      Provider<TimeController> sessionState,
      Provider<GeofencingClient> client,
      Provider<LocationTracker> locationSource,
      Provider<EventBusHub> clock,
      Provider<WakeUpModule> transitionSource,
      Provider<Debugger> geofenceStore) {
    this.pendingIntent = pendingIntent;
    this.prefs = prefs;
    this.sessionState = sessionState;
    this.client = client;
    this.locationSource = locationSource;
    this.clock = clock;
    this.transitionSource = transitionSource;
    this.geofenceStore = geofenceStore;
  }

  @Override
  public GeofenceWakeUp get() {
    // Arguments must follow newInstance's parameter order; all eight types differ, so a swapped
    // argument fails to compile rather than wiring the wrong object.
    return newInstance(pendingIntent.get(), prefs.get(), sessionState.get(), client.get(),
        locationSource.get(), clock.get(), transitionSource.get(), geofenceStore.get());
  }

  /**
   * Static entry point, equivalent to the constructor.
   */
  public static GeofenceManagerFactory create(
      Provider<PendingIntent> pendingIntent,
      Provider<EventUploader> prefs,
      Provider<TimeController> sessionState,
      Provider<GeofencingClient> client,
      Provider<LocationTracker> locationSource,
      Provider<EventBusHub> clock,
      Provider<WakeUpModule> transitionSource,
      Provider<Debugger> geofenceStore) {
    return new GeofenceManagerFactory(pendingIntent, prefs, sessionState, client, locationSource,
        clock, transitionSource, geofenceStore);
  }

  /**
   * Builds a GeofenceWakeUp from ready values without any Provider, for example when the caller
   * already holds the objects; the parameter order matches the GeofenceWakeUp constructor.
   */
  public static GeofenceWakeUp newInstance(PendingIntent pendingIntent, EventUploader prefs,
      TimeController sessionState, GeofencingClient client, LocationTracker locationSource,
      EventBusHub clock, WakeUpModule transitionSource, Debugger geofenceStore) {
    return new GeofenceWakeUp(pendingIntent, prefs, sessionState, client, locationSource, clock,
        transitionSource, geofenceStore);
  }
}
