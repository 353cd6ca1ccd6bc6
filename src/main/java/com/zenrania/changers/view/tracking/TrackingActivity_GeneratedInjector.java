/*
 * Declares the method that injects dependencies into a TrackingActivity.
 */
package com.zenrania.changers.view.tracking;

public interface TrackingActivity_GeneratedInjector {
  void injectTrackingActivity(TrackingActivity trackingActivity);
}
