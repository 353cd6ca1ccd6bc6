/*
 * Single method a Hilt component implements to fill NotificationPermission's injected members.
 */
package com.zenrania.changers.view.onboarding;

public interface NotificationPermission_GeneratedInjector {
  void injectNotificationPermission(NotificationPermission notificationPermission);
}
