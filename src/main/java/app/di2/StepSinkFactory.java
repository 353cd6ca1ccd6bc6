package app.di2;

import app.events2.WakeUpModule;
import time.TimeController;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies WakeUpModule through provideWakeUpModule, passing a TimeController fetched on each
 * get().
 */
public final class StepSinkFactory implements Factory<WakeUpModule> {
  private final ServiceModule module;

  /**
   * This provider yields a TimeController, which is handed to provideWakeUpModule.
   */
  private final Provider<TimeController> sensorManagerProvider;

  public StepSinkFactory(ServiceModule module, Provider<TimeController> sensorManagerProvider) {
    this.module = module;
    this.sensorManagerProvider = sensorManagerProvider;
  }

  @Override
  public WakeUpModule get() {
    return provideStepSink(module, sensorManagerProvider.get());
  }

  public static StepSinkFactory create(ServiceModule module,
      Provider<TimeController> sensorManagerProvider) {
    return new StepSinkFactory(module, sensorManagerProvider);
  }

  public static WakeUpModule provideStepSink(ServiceModule instance, TimeController timeAdjuster) {
    // Throws if provideWakeUpModule returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideWakeUpModule(timeAdjuster));
  }
}
