/*
 * Declares the one method through which a component injects PurchasedVoucherActivity's
 * dependencies.
 */
package com.zenrania.changers.view.rewards.purchasedVoucher;

public interface PurchasedVoucherActivity_GeneratedInjector {
  void injectPurchasedVoucherActivity(PurchasedVoucherActivity purchasedVoucherActivity);
}
