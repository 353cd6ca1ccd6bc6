/*
 * Declares the method a Dagger component implements to inject TrackingSourcesFragment.
 */
package com.zenrania.changers.view.settings;

public interface TrackingSourcesFragment_GeneratedInjector {
    void injectTrackingSourcesFragment(TrackingSourcesFragment trackingSourcesFragment);
}
