/*
 * Dagger factory for NotificationManager. The constructor only stores the module and the
 * Application provider; all work happens in get(). get() calls the static
 * provideNotificationManager, which delegates to StorageModule and throws on null. Keeping a
 * single manager depends on the @Singleton scope applied in the component, since this class
 * creates a call per get().
 */
package app.di2;

import android.app.Application;
import android.app.NotificationManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies NotificationManager from StorageModule.provideNotificationManager, given the Application fetched on each get().
 */
public final class NotificationManagerFactory implements Factory<NotificationManager> {
  private final StorageModule module;

  private final Provider<Application> applicationProvider;

  public NotificationManagerFactory(StorageModule module, Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public NotificationManager get() {
    return provideNotificationManager(module, applicationProvider.get());
  }

  public static NotificationManagerFactory create(StorageModule module, Provider<Application> applicationProvider) {
    return new NotificationManagerFactory(module, applicationProvider);
  }

  public static NotificationManager provideNotificationManager(StorageModule instance, Application application) {
    return Preconditions.checkNotNullFromProvides(instance.provideNotificationManager(application));
  }
}
