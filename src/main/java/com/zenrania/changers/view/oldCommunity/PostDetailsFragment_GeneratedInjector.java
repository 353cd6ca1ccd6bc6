/*
 * Declares a single method that injects the dependencies of a PostDetailsFragment.
 */
package com.zenrania.changers.view.oldCommunity;

public interface PostDetailsFragment_GeneratedInjector {
  void injectPostDetailsFragment(PostDetailsFragment postDetailsFragment);
}
