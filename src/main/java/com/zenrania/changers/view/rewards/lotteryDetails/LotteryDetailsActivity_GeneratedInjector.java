/*
 * Interface whose one method a Hilt component implements to inject fields into a
 * LotteryDetailsActivity.
 */
package com.zenrania.changers.view.rewards.lotteryDetails;

public interface LotteryDetailsActivity_GeneratedInjector {
  void injectLotteryDetailsActivity(LotteryDetailsActivity lotteryDetailsActivity);
}
