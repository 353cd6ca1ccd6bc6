/*
 * Static setters that assign the four injected fields of a GeofenceScannerReceiver: event parser,
 * event bus, clock and logger. Each writes its argument straight into the field with no checks.
 */
package de.solvaren.tracker.internal.tracking.geofence;

import app.bus.EventBusHub;
import app.geofence.GeofenceEventParser;
import time.TimeController;
import app.tracking2.Debugger;

public final class GeofenceReceiverMembersInjector {
  public static void injectGeofenceEventParser(GeofenceScannerReceiver instance,
      GeofenceEventParser geofenceEventParser) {
    instance.geofenceEventParser = geofenceEventParser;
  }

  public static void injectEventBus(GeofenceScannerReceiver instance, EventBusHub eventBus) {
    instance.eventBus = eventBus;
  }

  public static void injectClock(GeofenceScannerReceiver instance, TimeController clock) {
    instance.clock = clock;
  }

  public static void injectLogger(GeofenceScannerReceiver instance, Debugger logger) {
    instance.logger = logger;
  }
}
