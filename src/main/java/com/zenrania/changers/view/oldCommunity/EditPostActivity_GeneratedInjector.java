/*
 * Declares the call Hilt_EditPostActivity uses to inject an EditPostActivity.
 */
package com.zenrania.changers.view.oldCommunity;

public interface EditPostActivity_GeneratedInjector {
  void injectEditPostActivity(EditPostActivity editPostActivity);
}
