/*
 * Builds a ProcessExitLogger for Dagger from providers of its three dependencies: an
 * ActivityManager, the AppSettings and a Debugger. Each get asks all three providers anew and
 * passes their values to newInstance. Callers that already hold the values can call newInstance
 * directly.
 */
package tracker.exitinfo;

import android.app.ActivityManager;
import app.tracking2.Debugger;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class ProcessExitLoggerFactory implements Factory<ProcessExitLogger> {
  private final Provider<ActivityManager> activityManagerProvider;

  /**
   * Supplies the AppSettings, which newInstance passes as the logger's second constructor
   * argument.
   */
  private final Provider<AppSettings> buildManagerProvider;

  private final Provider<Debugger> debuggerProvider;

  public ProcessExitLoggerFactory(
      Provider<ActivityManager> activityManagerProvider,
      Provider<AppSettings> buildManagerProvider,
      Provider<Debugger> debuggerProvider) {
    this.activityManagerProvider = activityManagerProvider;
    this.buildManagerProvider = buildManagerProvider;
    this.debuggerProvider = debuggerProvider;
  }

  @Override
  public ProcessExitLogger get() {
    // Each call builds a new logger, because the factory caches nothing.
    return newInstance(activityManagerProvider.get(), buildManagerProvider.get(), debuggerProvider.get());
  }

  public static ProcessExitLoggerFactory create(
      Provider<ActivityManager> activityManagerProvider,
      Provider<AppSettings> buildManagerProvider,
      Provider<Debugger> debuggerProvider) {
    return new ProcessExitLoggerFactory(activityManagerProvider, buildManagerProvider, debuggerProvider);
  }

  public static ProcessExitLogger newInstance(
      ActivityManager activityManager,
      AppSettings buildManager,
      Debugger debugger) {
    return new ProcessExitLogger(activityManager, buildManager, debugger);
  }
}
