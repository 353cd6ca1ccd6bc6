/*
 * Dagger factory for OnDemandTransmitterScheduler: get() resolves a WorkManager from its provider
 * and hands it to newInstance, which runs the constructor. create wraps a provider for the
 * generated component, and newInstance can also be called directly with a WorkManager.
 */
package app.worker.factory;

import androidx.work.WorkManager;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class OnDemandTransmitterSchedulerFactory implements Factory<OnDemandTransmitterScheduler> {
  private final Provider<WorkManager> workManagerProvider;

  public OnDemandTransmitterSchedulerFactory(
      Provider<WorkManager> workManagerProvider) {
    this.workManagerProvider = workManagerProvider;
  }

  @Override
  public OnDemandTransmitterScheduler get() {
    // Each call builds a new scheduler over whatever WorkManager the provider returns at that
    // moment.
    return newInstance(workManagerProvider.get());
  }

  public static OnDemandTransmitterSchedulerFactory create(
      Provider<WorkManager> workManagerProvider) {
    return new OnDemandTransmitterSchedulerFactory(workManagerProvider);
  }

  public static OnDemandTransmitterScheduler newInstance(
      WorkManager workManager) {
    return new OnDemandTransmitterScheduler(workManager);
  }
}
