/*
 * Single method a Hilt component implements to fill DifferentMobility's injected members.
 */
package com.zenrania.changers.view.onboarding;

public interface DifferentMobility_GeneratedInjector {
  void injectDifferentMobility(DifferentMobility differentMobility);
}
