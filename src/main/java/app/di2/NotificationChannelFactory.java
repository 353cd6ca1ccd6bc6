package app.di2;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import app.data.NotificationChannelHelper;

/**
 * Supplies NotificationChannelHelper through the module's provideFileStore, given the Application.
 */
public final class NotificationChannelFactory implements Factory<NotificationChannelHelper> {
  private final AppModule module;

  private final Provider<Application> applicationProvider;

  public NotificationChannelFactory(AppModule module, Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public NotificationChannelHelper get() {
    // The Application is fetched from its provider on each call, and the module is asked again
    // every time.
    return provideNotificationChannel(module, applicationProvider.get());
  }

  public static NotificationChannelFactory create(AppModule module,
      Provider<Application> applicationProvider) {
    return new NotificationChannelFactory(module, applicationProvider);
  }

  public static NotificationChannelHelper provideNotificationChannel(AppModule instance,
      Application application) {
    // A null helper throws instead of being injected.
    return Preconditions.checkNotNullFromProvides(instance.provideFileStore(application));
  }
}
