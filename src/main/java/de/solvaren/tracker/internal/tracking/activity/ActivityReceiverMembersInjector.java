/*
 * Static setters that assign the activityTransitionHelper and eventBus fields of an
 * ActivityTransitionReceiver. Each writes the given value as is, without checks.
 */
package de.solvaren.tracker.internal.tracking.activity;

import app.activity.ActivityTransitionHelper;
import app.bus.EventBusHub;

public final class ActivityReceiverMembersInjector {
  public static void injectActivityTransitionHelper(ActivityTransitionReceiver instance,
      ActivityTransitionHelper activityTransitionHelper) {
    instance.activityTransitionHelper = activityTransitionHelper;
  }

  public static void injectEventBus(ActivityTransitionReceiver instance, EventBusHub eventBus) {
    instance.eventBus = eventBus;
  }
}
