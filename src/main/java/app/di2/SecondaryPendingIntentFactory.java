/*
 * Builds a PendingIntent through PendingIntentModule.provideGeofenceIntent from an Application and
 * AppSettings drawn from two Providers. get() resolves both providers afresh on each call, and the
 * static provider null-checks the module's result. Its inputs match PrimaryPendingIntentFactory's;
 * only the module method differs.
 */
package app.di2;

import android.app.Application;
import android.app.PendingIntent;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import tracker.exitinfo.AppSettings;

public final class SecondaryPendingIntentFactory implements Factory<PendingIntent> {
  private final PendingIntentModule module;
  private final Provider<Application> applicationProvider;
  /**
   * Supplies the AppSettings that reaches provideGeofenceIntent as screenState.
   */
  private final Provider<AppSettings> screenStateProvider;

  public SecondaryPendingIntentFactory(PendingIntentModule module, Provider<Application> applicationProvider,
      Provider<AppSettings> screenStateProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.screenStateProvider = screenStateProvider;
  }

  @Override
  public PendingIntent get() {
    // Provider order matches the module's parameter order: Application, then AppSettings.
    return provideSecondaryPendingIntent(module, applicationProvider.get(), screenStateProvider.get());
  }

  public static SecondaryPendingIntentFactory create(PendingIntentModule module,
      Provider<Application> applicationProvider, Provider<AppSettings> screenStateProvider) {
    return new SecondaryPendingIntentFactory(module, applicationProvider, screenStateProvider);
  }

  public static PendingIntent provideSecondaryPendingIntent(PendingIntentModule instance,
      Application application, AppSettings screenState) {
    // Throws if provideGeofenceIntent returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideGeofenceIntent(application, screenState));
  }
}
