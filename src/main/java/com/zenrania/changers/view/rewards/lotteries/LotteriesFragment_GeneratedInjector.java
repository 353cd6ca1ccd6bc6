/*
 * Interface whose one method a Hilt component implements to inject fields into a
 * LotteriesFragment.
 */
package com.zenrania.changers.view.rewards.lotteries;

public interface LotteriesFragment_GeneratedInjector {
  void injectLotteriesFragment(LotteriesFragment lotteriesFragment);
}
