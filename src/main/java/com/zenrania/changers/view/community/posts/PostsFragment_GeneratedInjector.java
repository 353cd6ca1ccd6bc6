/*
 * Lets a component fill the injected fields of a PostsFragment.
 */
package com.zenrania.changers.view.community.posts;

public interface PostsFragment_GeneratedInjector {
  public void injectPostsFragment(PostsFragment postsFragment);
}
