/*
 * Supplies TimeController from CoreModule.provideTimeController. get() delegates to the static
 * provideTimeAdjuster, which calls the module afresh each time and null-checks the result.
 */
package app.di2;

import time.TimeController;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TimeAdjusterFactory implements Factory<TimeController> {
  private final CoreModule module;

  public TimeAdjusterFactory(CoreModule module) {
    this.module = module;
  }

  public static TimeController provideTimeAdjuster(CoreModule instance) {
    // A null TimeController throws here.
    return Preconditions.checkNotNullFromProvides(instance.provideTimeController());
  }

  @Override
  public TimeController get() {
    return provideTimeAdjuster(module);
  }

  public static TimeAdjusterFactory create(CoreModule module) {
    return new TimeAdjusterFactory(module);
  }
}
