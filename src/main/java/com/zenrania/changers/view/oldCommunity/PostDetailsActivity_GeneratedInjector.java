/*
 * Declares the call Hilt_PostDetailsActivity uses to inject a PostDetailsActivity.
 */
package com.zenrania.changers.view.oldCommunity;

public interface PostDetailsActivity_GeneratedInjector {
  void injectPostDetailsActivity(PostDetailsActivity postDetailsActivity);
}
