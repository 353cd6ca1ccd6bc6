/*
 * Declares a single method that injects the dependencies of a NotificationsFragment.
 */
package com.zenrania.changers.view.oldCommunity;

public interface NotificationsFragment_GeneratedInjector {
  void injectNotificationsFragment(NotificationsFragment notificationsFragment);
}
