/*
 * Declares a single method that injects the dependencies of an EditPostFragment.
 */
package com.zenrania.changers.view.oldCommunity;

public interface EditPostFragment_GeneratedInjector {
  void injectEditPostFragment(EditPostFragment editPostFragment);
}
