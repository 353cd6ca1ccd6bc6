package com.zenrania.changers.view.rewards.offerDetials;

/**
 * Generated Hilt injection interface, for Hilt use only.
 */
public interface OfferDetailsFragment_GeneratedInjector {
  /**
   * Injects an instance of OfferDetailsFragment initialized by Hilt.
   */
  void injectOfferDetailsFragment(OfferDetailsFragment offerDetailsFragment);
}
