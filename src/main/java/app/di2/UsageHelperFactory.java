/*
 * Builds a TrackerConfig by handing an Application, a PackageManager, a Session and a
 * SessionIdGenerator to AppModule.provideDeviceInfo. The Session input is the type that
 * AnalyticsTrackerFactory supplies. Construction stores only the module and the providers. The
 * static provideUsageHelper lets callers skip the providers and pass values they already hold.
 */
package app.di2;

import android.app.Application;
import android.content.pm.PackageManager;

import app.tracker.SessionIdGenerator;
import app.tracker.TrackerConfig;
import session.Session;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies TrackerConfig from AppModule.provideDeviceInfo. Each get() first pulls all four
 * dependencies from their providers.
 */
public final class UsageHelperFactory implements Factory<TrackerConfig> {
  private final AppModule module;

  private final Provider<Application> applicationProvider;

  private final Provider<PackageManager> packageManagerProvider;

  /**
   * Yields the Session passed to provideDeviceInfo as its third argument.
   */
  private final Provider<Session> recordProvider;

  /**
   * Yields the SessionIdGenerator passed as the fourth argument.
   */
  private final Provider<SessionIdGenerator> usageRecordProvider;

  public UsageHelperFactory(AppModule module, Provider<Application> applicationProvider,
      Provider<PackageManager> packageManagerProvider, Provider<Session> recordProvider,
      Provider<SessionIdGenerator> usageRecordProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.packageManagerProvider = packageManagerProvider;
    this.recordProvider = recordProvider;
    this.usageRecordProvider = usageRecordProvider;
  }

  @Override
  public TrackerConfig get() {
    // Java evaluates arguments left to right, so if an earlier provider throws, the later ones are
    // never asked.
    return provideUsageHelper(module, applicationProvider.get(), packageManagerProvider.get(), recordProvider.get(), usageRecordProvider.get());
  }

  public static UsageHelperFactory create(AppModule module,
      Provider<Application> applicationProvider, Provider<PackageManager> packageManagerProvider,
      Provider<Session> recordProvider, Provider<SessionIdGenerator> usageRecordProvider) {
    return new UsageHelperFactory(module, applicationProvider, packageManagerProvider, recordProvider, usageRecordProvider);
  }

  public static TrackerConfig provideUsageHelper(AppModule instance, Application application,
      PackageManager packageManager, Session record,
      SessionIdGenerator usageRecord) {
    // Throws if provideDeviceInfo returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideDeviceInfo(application, packageManager, record, usageRecord));
  }
}
