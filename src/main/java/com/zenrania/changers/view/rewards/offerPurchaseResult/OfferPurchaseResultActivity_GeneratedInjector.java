package com.zenrania.changers.view.rewards.offerPurchaseResult;

/**
 * Generated Hilt injection interface, for Hilt use only.
 */
public interface OfferPurchaseResultActivity_GeneratedInjector {
  /**
   * Injects an instance of OfferPurchaseResultActivity initialized by Hilt.
   */
  void injectOfferPurchaseResultActivity(OfferPurchaseResultActivity offerPurchaseResultActivity);
}
