/*
 * Dagger factory that builds a new TimerScheduler on each get(), passing in the DispatcherProvider
 * its provider returns at that moment.
 */
package app.time;

import app.dispatch.DispatcherProvider;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class TimerSchedulerFactory implements Factory<TimerScheduler> {
  private final Provider<DispatcherProvider> contextProviderProvider;

  public TimerSchedulerFactory(
      Provider<DispatcherProvider> contextProviderProvider) {
    this.contextProviderProvider = contextProviderProvider;
  }

  @Override
  public TimerScheduler get() {
    return newInstance(contextProviderProvider.get());
  }

  public static TimerSchedulerFactory create(
      Provider<DispatcherProvider> contextProviderProvider) {
    return new TimerSchedulerFactory(contextProviderProvider);
  }

  /**
   * Static path for building a TimerScheduler when a DispatcherProvider is already at hand.
   */
  public static TimerScheduler newInstance(
      DispatcherProvider contextProvider) {
    return new TimerScheduler(contextProvider);
  }
}
