/*
 * Static setters that fill a LocationServiceReceiver's injected fields: injectPreferenceStore
 * writes the statusManager field and injectLogger writes debugger.
 */
package app.events;

import app.sensors.TrackingController;
import app.tracking2.Debugger;

public final class WorkerMembersInjector {
  public static void injectPreferenceStore(LocationServiceReceiver instance,
      TrackingController statusManager) {
    instance.statusManager = statusManager;
  }

  public static void injectLogger(LocationServiceReceiver instance, Debugger debugger) {
    instance.debugger = debugger;
  }
}
