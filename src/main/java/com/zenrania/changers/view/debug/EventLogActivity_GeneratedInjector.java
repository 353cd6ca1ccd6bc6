/*
 * Declares the Hilt injection method for EventLogActivity instances.
 */
package com.zenrania.changers.view.debug;

public interface EventLogActivity_GeneratedInjector {
  void injectEventLogActivity(EventLogActivity eventLogActivity);
}
