/*
 * Declares the Hilt injection method for InviteFriendsFragment instances.
 */
package com.zenrania.changers.view.invitefriends;

public interface InviteFriendsFragment_GeneratedInjector {
  void injectInviteFriendsFragment(InviteFriendsFragment inviteFriendsFragment);
}
