/*
 * Declares a single method that injects the dependencies of a BaseCommunityFragment.
 */
package com.zenrania.changers.view.oldCommunity;

public interface BaseCommunityFragment_GeneratedInjector {
  void injectBaseCommunityFragment(BaseCommunityFragment baseCommunityFragment);
}
