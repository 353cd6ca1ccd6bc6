/*
 * Assigns an EventBatchTransmitterWorker's dependencies one field at a time: application, database
 * holder, time controller, settings manager, transmitter and messenger. Each setter writes a
 * single field on the passed instance without checks, so call order is free and null is stored as
 * given.
 */
package app.worker.factory;

import android.app.Application;

import app.eventbus.EventMessenger;
import app.network2.EventTransmitter;
import app.database.DatabaseHolder;
import dagger.MembersInjector;
import de.solvaren.tracker.internal.work.EventBatchTransmitterWorker;
import settings.SettingsManager;
import time.TimeController;

/**
 * Injector bij de transmitterworker.
 */
public final class EventBatchTransmitterWorkerInjector {

  public static void injectApplication(
      EventBatchTransmitterWorker instance, Application application) {
    instance.application = application;
  }

  /**
   * Despite the name, this stores a DatabaseHolder in trackerDatabase.
   */
  public static void injectBatcher(
      EventBatchTransmitterWorker instance, DatabaseHolder trackerDatabase) {
    instance.trackerDatabase = trackerDatabase;
  }

  public static void injectSettings(
      EventBatchTransmitterWorker instance, TimeController timeController) {
    instance.timeController = timeController;
  }

  public static void injectSettingsManager(
      EventBatchTransmitterWorker instance, SettingsManager settingsManager) {
    instance.settingsManager = settingsManager;
  }

  /**
   * Stores the EventTransmitter in the transmitter field.
   */
  public static void injectRepository(
      EventBatchTransmitterWorker instance, EventTransmitter transmitter) {
    instance.transmitter = transmitter;
  }

  public static void injectMessenger(EventBatchTransmitterWorker instance, EventMessenger messenger) {
    instance.messenger = messenger;
  }
}
