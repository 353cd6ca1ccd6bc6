/*
 * Sets a TrackerCheckerWorker's time controller, messenger and app.sensors tracking controller.
 * Each static setter assigns one field directly, with no checks or ordering.
 */
package app.worker.factory;

import app.eventbus.EventMessenger;
import app.sensors.TrackingController;
import dagger.MembersInjector;
import de.solvaren.tracker.internal.work.TrackerCheckerWorker;
import time.TimeController;

public final class TrackerCheckerWorkerInjector {

  public static void injectSettings(TrackerCheckerWorker instance, TimeController timeController) {
    instance.timeController = timeController;
  }

  public static void injectRepository(TrackerCheckerWorker instance, EventMessenger messenger) {
    instance.messenger = messenger;
  }

  /**
   * Stores the TrackingController in the statusManager field.
   */
  public static void injectPolicy(TrackerCheckerWorker instance, TrackingController statusManager) {
    instance.statusManager = statusManager;
  }
}
