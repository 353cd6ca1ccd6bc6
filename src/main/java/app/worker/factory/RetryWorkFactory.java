/*
 * Provides TrackerCheckerScheduler objects from a held Session provider and WorkManager provider.
 * Each get resolves both and hands them to newInstance, so every call yields a new scheduler.
 */
package app.worker.factory;

import androidx.work.WorkManager;

import dagger.internal.Factory;

import javax.inject.Provider;

import session.Session;

public final class RetryWorkFactory implements Factory<TrackerCheckerScheduler> {
  private final Provider<Session> dependencyProvider;
  private final Provider<WorkManager> workManagerProvider;

  public RetryWorkFactory(
      Provider<Session> dependencyProvider, Provider<WorkManager> workManagerProvider) {
    this.dependencyProvider = dependencyProvider;
    this.workManagerProvider = workManagerProvider;
  }

  @Override
  public TrackerCheckerScheduler get() {
    return newInstance(dependencyProvider.get(), workManagerProvider.get());
  }

  public static RetryWorkFactory create(
      Provider<Session> dependencyProvider, Provider<WorkManager> workManagerProvider) {
    return new RetryWorkFactory(dependencyProvider, workManagerProvider);
  }

  /**
   * Builds the scheduler from already-resolved instances, bypassing the providers.
   */
  public static TrackerCheckerScheduler newInstance(Session dependency, WorkManager workManager) {
    return new TrackerCheckerScheduler(dependency, workManager);
  }
}
