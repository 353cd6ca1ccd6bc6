/*
 * Sets a LocationCheckerWorker's dependencies through static setters, each assigning one field on
 * the given instance with no checks or required order. It covers the event uploader, fused
 * location client, two tracking controllers, messenger and time controller.
 */
package app.worker.factory;

import com.google.android.gms.location.FusedLocationProviderClient;

import app.eventbus.EventMessenger;
import control.TrackingController;
import dagger.MembersInjector;
import de.solvaren.tracker.internal.work.LocationCheckerWorker;
import time.TimeController;
import tracker.events.EventUploader;

public final class LocationCheckerWorkerInjector {

  public static void injectLogger(LocationCheckerWorker instance, EventUploader eventProcessor) {
    instance.eventProcessor = eventProcessor;
  }

  public static void injectLocationClient(
      LocationCheckerWorker instance, FusedLocationProviderClient locationClient) {
    instance.client = locationClient;
  }

  public static void injectLocationStore(
      LocationCheckerWorker instance, TrackingController stateController) {
    instance.stateController = stateController;
  }

  public static void injectMessenger(LocationCheckerWorker instance, EventMessenger messenger) {
    instance.messenger = messenger;
  }

  /**
   * Written with its full package because the imported TrackingController is
   * control.TrackingController, a different type that goes into stateController; this one fills
   * statusManager.
   */
  public static void injectPolicy(
      LocationCheckerWorker instance, app.sensors.TrackingController statusManager) {
    instance.statusManager = statusManager;
  }

  public static void injectSettings(
      LocationCheckerWorker instance, TimeController timeController) {
    instance.timeController = timeController;
  }
}
