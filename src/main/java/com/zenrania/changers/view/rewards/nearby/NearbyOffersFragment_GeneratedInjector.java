package com.zenrania.changers.view.rewards.nearby;

/**
 * Generated Hilt injection interface, for Hilt use only.
 */
public interface NearbyOffersFragment_GeneratedInjector {
  /**
   * Injects an instance of NearbyOffersFragment initialized by Hilt.
   */
  void injectNearbyOffersFragment(NearbyOffersFragment nearbyOffersFragment);
}
