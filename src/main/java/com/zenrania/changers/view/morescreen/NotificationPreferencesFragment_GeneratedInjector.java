/*
 * Declares a single method that injects the dependencies of a NotificationPreferencesFragment
 * instance.
 */
package com.zenrania.changers.view.morescreen;

public interface NotificationPreferencesFragment_GeneratedInjector {
  void injectNotificationPreferencesFragment(
      NotificationPreferencesFragment notificationPreferencesFragment);
}
