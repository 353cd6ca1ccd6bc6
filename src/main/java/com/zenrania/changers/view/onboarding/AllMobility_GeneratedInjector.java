/*
 * Single method a Hilt component implements to fill AllMobility's injected members.
 */
package com.zenrania.changers.view.onboarding;

public interface AllMobility_GeneratedInjector {
  void injectAllMobility(AllMobility allMobility);
}
