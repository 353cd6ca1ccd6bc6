/*
 * Declares a single method that injects the dependencies of a TrackingDetail.
 */
package com.zenrania.changers.view.newtracking;

public interface TrackingDetail_GeneratedInjector {
  void injectTrackingDetail(TrackingDetail trackingDetail);
}
