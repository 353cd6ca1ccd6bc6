/*
 * Declares a single method that injects the dependencies of a ManualTrackingWidgetFragment.
 */
package com.zenrania.changers.view.newtracking;

public interface ManualTrackingWidgetFragment_GeneratedInjector {
  void injectManualTrackingWidgetFragment(
      ManualTrackingWidgetFragment manualTrackingWidgetFragment);
}
