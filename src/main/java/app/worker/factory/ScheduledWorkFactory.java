/*
 * Provides LocationCheckerScheduler objects from a Session provider and a WorkManager provider.
 * get fetches both at call time and passes them to newInstance, which creates a new scheduler on
 * each call.
 */
package app.worker.factory;

import androidx.work.WorkManager;

import dagger.internal.Factory;

import javax.inject.Provider;

import session.Session;

public final class ScheduledWorkFactory implements Factory<LocationCheckerScheduler> {
  private final Provider<Session> dependencyProvider;
  private final Provider<WorkManager> workManagerProvider;

  public ScheduledWorkFactory(
      Provider<Session> dependencyProvider, Provider<WorkManager> workManagerProvider) {
    this.dependencyProvider = dependencyProvider;
    this.workManagerProvider = workManagerProvider;
  }

  @Override
  public LocationCheckerScheduler get() {
    return newInstance(dependencyProvider.get(), workManagerProvider.get());
  }

  public static ScheduledWorkFactory create(
      Provider<Session> dependencyProvider, Provider<WorkManager> workManagerProvider) {
    return new ScheduledWorkFactory(dependencyProvider, workManagerProvider);
  }

  /**
   * Usable without providers when a Session and a WorkManager are already at hand.
   */
  public static LocationCheckerScheduler newInstance(Session dependency, WorkManager workManager) {
    return new LocationCheckerScheduler(
            dependency, workManager);
  }
}
