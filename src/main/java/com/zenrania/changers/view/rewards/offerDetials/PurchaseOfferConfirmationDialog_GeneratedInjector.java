package com.zenrania.changers.view.rewards.offerDetials;

/**
 * Generated Hilt injection interface, for Hilt use only.
 */
public interface PurchaseOfferConfirmationDialog_GeneratedInjector {
  /**
   * Injects an instance of PurchaseOfferConfirmationDialog initialized by Hilt.
   */
  void injectPurchaseOfferConfirmationDialog(
      PurchaseOfferConfirmationDialog purchaseOfferConfirmationDialog);
}
