/*
 * Declares the call Hilt_TopLevelActivity uses to inject a TopLevelActivity instance.
 */
package com.zenrania.changers.view.main;

public interface TopLevelActivity_GeneratedInjector {
  void injectTopLevelActivity(TopLevelActivity topLevelActivity);
}
