/*
 * Dagger members injection that writes the logger straight into BootAppUpdateReceiver's field.
 */
package app.events;

import app.tracking2.Debugger;

import de.solvaren.tracker.internal.receivers.BootAppUpdateReceiver;

public final class BootReceiverMembersInjector {
  public static void injectLogger(BootAppUpdateReceiver instance, Debugger logger) {
    instance.logger = logger;
  }
}
