/*
 * Declares a single method that injects the dependencies of a HomeInfoFragment.
 */
package com.zenrania.changers.view.morescreen;

public interface HomeInfoFragment_GeneratedInjector {
  void injectHomeInfoFragment(HomeInfoFragment homeInfoFragment);
}
