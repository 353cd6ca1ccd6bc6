/*
 * Supplies a BatteryCheckerWorker's dependencies through static setters, each writing one field
 * directly on the given instance. The setters touch distinct fields, have no ordering between them
 * and store null arguments unchecked.
 */
package app.worker.factory;

import android.app.Application;
import android.content.IntentFilter;

import app.dispatch.DispatcherProvider;
import app.eventbus.EventMessenger;
import app.power.BatteryProvider;
import dagger.MembersInjector;
import de.solvaren.tracker.internal.work.BatteryCheckerWorker;
import time.TimeController;
import tracker.events.EventUploader;

import javax.inject.Named;

public final class BatteryCheckerWorkerInjector {

  public static void injectApplication(BatteryCheckerWorker instance, Application application) {
    instance.application = application;
  }

  public static void injectSettings(BatteryCheckerWorker instance, TimeController timeController) {
    instance.timeController = timeController;
  }

  public static void injectRepository(BatteryCheckerWorker instance, EventMessenger messenger) {
    instance.messenger = messenger;
  }

  public static void injectBatteryProvider(
      BatteryCheckerWorker instance, BatteryProvider batteryProvider) {
    instance.batteryProvider = batteryProvider;
  }

  /**
   * Despite the name, this stores an EventUploader in the eventProcessor field.
   */
  public static void injectClock(
      BatteryCheckerWorker instance, EventUploader eventProcessor) {
    instance.eventProcessor = eventProcessor;
  }

  public static void injectDispatcherProvider(
      BatteryCheckerWorker instance, DispatcherProvider dispatcherProvider) {
    instance.dispatcherProvider = dispatcherProvider;
  }

  /**
   * The BatteryChange qualifier ties this setter to the IntentFilter bound under that name rather
   * than an unqualified one.
   */
  @Named("BatteryChange")
  public static void injectBatteryFilter(
      BatteryCheckerWorker instance, IntentFilter batteryIntentFilter) {
    instance.batteryIntentFilter = batteryIntentFilter;
  }
}
