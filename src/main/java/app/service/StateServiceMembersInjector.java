/*
 * Dagger members injection for StateForegroundService: each static method assigns one dependency
 * directly to the service's matching field, so those fields must be reachable from this package.
 */
package app.service;

import app.notification.NotificationServiceManager;

import de.solvaren.tracker.internal.services.state.StateForegroundService;

import time.TimeController;

public final class StateServiceMembersInjector {
  public static void injectNotificationServiceManager(StateForegroundService instance,
      NotificationServiceManager notificationServiceManager) {
    instance.notificationServiceManager = notificationServiceManager;
  }

  public static void injectTimeController(StateForegroundService instance,
      TimeController timeController) {
    instance.timeController = timeController;
  }
}
