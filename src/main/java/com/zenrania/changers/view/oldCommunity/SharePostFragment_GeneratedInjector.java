/*
 * Declares a single method that injects the dependencies of a SharePostFragment.
 */
package com.zenrania.changers.view.oldCommunity;

public interface SharePostFragment_GeneratedInjector {
  void injectSharePostFragment(SharePostFragment sharePostFragment);
}
