package com.zenrania.changers.view.rewards.nearby;

/**
 * Generated Hilt injection interface, for Hilt use only.
 */
public interface NearbyOffersActivity_GeneratedInjector {
  /**
   * Injects an instance of NearbyOffersActivity initialized by Hilt.
   */
  void injectNearbyOffersActivity(NearbyOffersActivity nearbyOffersActivity);
}
