/*
 * Dagger factory that builds a ChargingState from an Application, a PowerManager and AppSettings.
 * create() stores the three providers, and each get() resolves them and passes them to
 * newInstance(), which calls the ChargingState constructor. Caching, if any, comes from the
 * providers' scope.
 */
package app.power;

import android.app.Application;
import android.os.PowerManager;

import dagger.internal.Factory;

import javax.inject.Provider;

import tracker.exitinfo.AppSettings;

public final class PowerWakeFactory implements Factory<ChargingState> {
  private final Provider<Application> application;

  private final Provider<PowerManager> powerManager;

  private final Provider<AppSettings> config;

  /**
   * Stores the providers without resolving them.
   */
  public PowerWakeFactory(
      Provider<Application> application,
      Provider<PowerManager> powerManager,
      Provider<AppSettings> config) {
    this.application = application;
    this.powerManager = powerManager;
    this.config = config;
  }

  @Override
  public ChargingState get() {
    // Order must match newInstance; the three types differ, so a swap is a compile error.
    return newInstance(application.get(), powerManager.get(), config.get());
  }

  public static PowerWakeFactory create(
      Provider<Application> application,
      Provider<PowerManager> powerManager,
      Provider<AppSettings> config) {
    return new PowerWakeFactory(application, powerManager, config);
  }

  /**
   * Builds a ChargingState from ready values, bypassing the providers.
   */
  public static ChargingState newInstance(
      Application application, PowerManager powerManager, AppSettings config) {
    return new ChargingState(application, powerManager, config);
  }
}
