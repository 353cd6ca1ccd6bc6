/*
 * Provides BatteryCheckerScheduler objects from a Session provider and a WorkManager provider. get
 * resolves both each time it is called, and newInstance builds a fresh scheduler from them.
 */
package app.worker.factory;

import androidx.work.WorkManager;

import dagger.internal.Factory;

import javax.inject.Provider;

import session.Session;

public final class ManagedWorkFactory implements Factory<BatteryCheckerScheduler> {
  private final Provider<Session> dependencyProvider;
  private final Provider<WorkManager> workManagerProvider;

  public ManagedWorkFactory(
      Provider<Session> dependencyProvider, Provider<WorkManager> workManagerProvider) {
    this.dependencyProvider = dependencyProvider;
    this.workManagerProvider = workManagerProvider;
  }

  @Override
  public BatteryCheckerScheduler get() {
    return newInstance(dependencyProvider.get(), workManagerProvider.get());
  }

  public static ManagedWorkFactory create(
      Provider<Session> dependencyProvider, Provider<WorkManager> workManagerProvider) {
    return new ManagedWorkFactory(dependencyProvider, workManagerProvider);
  }

  /**
   * Direct constructor route for callers that already hold a Session and a WorkManager.
   */
  public static BatteryCheckerScheduler newInstance(Session dependency, WorkManager workManager) {
    return new BatteryCheckerScheduler(dependency, workManager);
  }
}
