/*
 * Fills an OnDemandTransmitterWorker's time controller, transmitter, settings manager and
 * messenger, each static setter writing one field on the passed instance unchecked and in any
 * order.
 */
package app.worker.factory;

import app.eventbus.EventMessenger;
import app.network2.EventTransmitter;
import dagger.MembersInjector;
import de.solvaren.tracker.internal.work.OnDemandTransmitterWorker;
import settings.SettingsManager;
import time.TimeController;

public final class OnDemandTransmitterWorkerInjector {

  public static void injectSettings(
      OnDemandTransmitterWorker instance, TimeController timeController) {
    instance.timeController = timeController;
  }

  public static void injectRepository(
      OnDemandTransmitterWorker instance, EventTransmitter transmitter) {
    instance.transmitter = transmitter;
  }

  /**
   * Despite the name, this stores a SettingsManager in settingsManager.
   */
  public static void injectEventStore(
      OnDemandTransmitterWorker instance, SettingsManager settingsManager) {
    instance.settingsManager = settingsManager;
  }

  public static void injectMessenger(
      OnDemandTransmitterWorker instance, EventMessenger messenger) {
    instance.messenger = messenger;
  }
}
