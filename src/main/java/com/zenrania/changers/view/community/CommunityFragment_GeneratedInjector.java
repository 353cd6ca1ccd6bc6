/*
 * Lets a component fill the injected fields of a CommunityFragment.
 */
package com.zenrania.changers.view.community;

public interface CommunityFragment_GeneratedInjector {
  public void injectCommunityFragment(CommunityFragment communityFragment);
}
