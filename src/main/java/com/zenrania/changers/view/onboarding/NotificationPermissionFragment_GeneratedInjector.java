/*
 * Single method a Hilt component implements to fill NotificationPermissionFragment's injected
 * members.
 */
package com.zenrania.changers.view.onboarding;

public interface NotificationPermissionFragment_GeneratedInjector {
  void injectNotificationPermissionFragment(NotificationPermissionFragment notificationPermissionFragment);
}
