/*
 * Builds a PendingIntent through PendingIntentModule.provideActivityTransitionIntent, feeding it
 * an Application and AppSettings drawn from two Providers. Each get() resolves both providers,
 * Application first, then calls the static provider, which null-checks the result.
 * SecondaryPendingIntentFactory takes the same inputs but calls provideGeofenceIntent.
 */
package app.di2;

import android.app.Application;
import android.app.PendingIntent;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import tracker.exitinfo.AppSettings;

public final class PrimaryPendingIntentFactory implements Factory<PendingIntent> {
  private final PendingIntentModule module;
  private final Provider<Application> applicationProvider;
  /**
   * Yields the AppSettings passed to the module as its second argument, named screenState there.
   */
  private final Provider<AppSettings> screenStateProvider;

  public PrimaryPendingIntentFactory(PendingIntentModule module, Provider<Application> applicationProvider,
      Provider<AppSettings> screenStateProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.screenStateProvider = screenStateProvider;
  }

  @Override
  public PendingIntent get() {
    return providePrimaryPendingIntent(module, applicationProvider.get(), screenStateProvider.get());
  }

  public static PrimaryPendingIntentFactory create(PendingIntentModule module,
      Provider<Application> applicationProvider, Provider<AppSettings> screenStateProvider) {
    return new PrimaryPendingIntentFactory(module, applicationProvider, screenStateProvider);
  }

  public static PendingIntent providePrimaryPendingIntent(PendingIntentModule instance,
      Application application, AppSettings screenState) {
    // A null PendingIntent from the module throws here.
    return Preconditions.checkNotNullFromProvides(instance.provideActivityTransitionIntent(application, screenState));
  }
}
