/*
 * Provides EventBatchTransmitterScheduler objects from a Session provider and a WorkManager
 * provider held since construction. get resolves both at call time and passes them to newInstance,
 * which builds a new scheduler on every call.
 */
package app.worker.factory;

import androidx.work.WorkManager;

import dagger.internal.Factory;

import javax.inject.Provider;

import session.Session;

public final class DispatchWorkFactory implements Factory<EventBatchTransmitterScheduler> {
  private final Provider<Session> dependencyProvider;
  private final Provider<WorkManager> workManagerProvider;

  public DispatchWorkFactory(
      Provider<Session> dependencyProvider, Provider<WorkManager> workManagerProvider) {
    this.dependencyProvider = dependencyProvider;
    this.workManagerProvider = workManagerProvider;
  }

  @Override
  public EventBatchTransmitterScheduler get() {
    return newInstance(dependencyProvider.get(), workManagerProvider.get());
  }

  public static DispatchWorkFactory create(
      Provider<Session> dependencyProvider, Provider<WorkManager> workManagerProvider) {
    return new DispatchWorkFactory(dependencyProvider, workManagerProvider);
  }

  /**
   * Accepts already-resolved objects, so a scheduler can be built with a chosen Session and
   * WorkManager without providers.
   */
  public static EventBatchTransmitterScheduler newInstance(Session dependency, WorkManager workManager) {
    return new EventBatchTransmitterScheduler(dependency, workManager);
  }
}
