/*
 * Dagger factory that builds a NotificationServiceManager from the NotificationManager and
 * AppSettings its providers supply.
 */
package app.notification;

import android.app.NotificationManager;

import dagger.internal.Factory;

import javax.inject.Provider;

import tracker.exitinfo.AppSettings;

public final class NotificationServiceManagerFactory implements Factory<NotificationServiceManager> {
  private final Provider<NotificationManager> notificationManagerProvider;

  private final Provider<AppSettings> buildManagerProvider;

  public NotificationServiceManagerFactory(Provider<NotificationManager> notificationManagerProvider,
      Provider<AppSettings> buildManagerProvider) {
    this.notificationManagerProvider = notificationManagerProvider;
    this.buildManagerProvider = buildManagerProvider;
  }

  @Override
  public NotificationServiceManager get() {
    // Both providers are queried on every get(), so each call returns a new manager. Whether the
    // two dependencies are shared depends on how their providers are scoped.
    return newInstance(notificationManagerProvider.get(), buildManagerProvider.get());
  }

  public static NotificationServiceManagerFactory create(
      Provider<NotificationManager> notificationManagerProvider,
      Provider<AppSettings> buildManagerProvider) {
    return new NotificationServiceManagerFactory(notificationManagerProvider, buildManagerProvider);
  }

  /**
   * Static entry point for building the manager when both dependencies are already at hand,
   * without the providers.
   */
  public static NotificationServiceManager newInstance(NotificationManager notificationManager,
      AppSettings buildManager) {
    return new NotificationServiceManager(notificationManager, buildManager);
  }
}
