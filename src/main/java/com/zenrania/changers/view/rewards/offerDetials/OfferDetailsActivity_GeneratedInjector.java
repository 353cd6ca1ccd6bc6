package com.zenrania.changers.view.rewards.offerDetials;

/**
 * Generated Hilt injection interface, for Hilt use only.
 */
public interface OfferDetailsActivity_GeneratedInjector {
  /**
   * Injects an instance of OfferDetailsActivity initialized by Hilt.
   */
  void injectOfferDetailsActivity(OfferDetailsActivity offerDetailsActivity);
}
