/*
 * Declares the one method through which a component injects OffersFragment's dependencies.
 */
package com.zenrania.changers.view.rewards.offers;

public interface OffersFragment_GeneratedInjector {
  void injectOffersFragment(OffersFragment offersFragment);
}
