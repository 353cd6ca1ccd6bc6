/*
 * Interface whose one method a Hilt component implements to inject fields into a RewardsFragment.
 */
package com.zenrania.changers.view.rewards;

public interface RewardsFragment_GeneratedInjector {
  void injectRewardsFragment(RewardsFragment rewardsFragment);
}
