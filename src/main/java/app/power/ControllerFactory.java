/*
 * Dagger factory that builds a BatteryProvider from a ChargingState provider, resolving the
 * dependency again on every get().
 */
package app.power;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ControllerFactory implements Factory<BatteryProvider> {
  private final Provider<ChargingState> dependency;

  public ControllerFactory(Provider<ChargingState> dependency) {
    this.dependency = dependency;
  }

  @Override
  public BatteryProvider get() {
    return newInstance(dependency.get());
  }

  public static ControllerFactory create(Provider<ChargingState> dependency) {
    return new ControllerFactory(dependency);
  }

  /**
   * Builds a BatteryProvider directly from a ChargingState, without any Provider.
   */
  public static BatteryProvider newInstance(ChargingState dependency) {
    return new BatteryProvider(dependency);
  }
}
