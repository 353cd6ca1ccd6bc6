/*
 * Declares the one method through which a component injects PurchasedLotteryActivity's
 * dependencies.
 */
package com.zenrania.changers.view.rewards.purchasedLottery;

public interface PurchasedLotteryActivity_GeneratedInjector {
  void injectPurchasedLotteryActivity(PurchasedLotteryActivity purchasedLotteryActivity);
}
