/*
 * Produces a SleepModule from ServiceModule.provideSleepModule. The static provideStepStore does
 * the module call and null check, so it can also be used without a factory instance.
 */
package app.di2;

import app.events2.SleepModule;
import time.TimeController;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies SleepModule through provideSleepModule, passing a TimeController fetched on each
 * get().
 */
public final class StepStoreFactory implements Factory<SleepModule> {
  private final ServiceModule module;

  private final Provider<TimeController> sensorManagerProvider;

  public StepStoreFactory(ServiceModule module, Provider<TimeController> sensorManagerProvider) {
    this.module = module;
    this.sensorManagerProvider = sensorManagerProvider;
  }

  @Override
  public SleepModule get() {
    // The TimeController is read before the module is called, so a failing provider stops the
    // call.
    return provideStepStore(module, sensorManagerProvider.get());
  }

  public static StepStoreFactory create(ServiceModule module,
      Provider<TimeController> sensorManagerProvider) {
    return new StepStoreFactory(module, sensorManagerProvider);
  }

  public static SleepModule provideStepStore(ServiceModule instance,
      TimeController timeAdjuster) {
    // A null SleepModule from the module throws here.
    return Preconditions.checkNotNullFromProvides(instance.provideSleepModule(timeAdjuster));
  }
}
