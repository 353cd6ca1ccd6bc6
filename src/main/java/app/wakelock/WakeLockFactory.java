/*
 * Dagger factory for WakeLockController: get() pulls a PowerManager from its provider and passes
 * it to newInstance, which runs the constructor. create and newInstance are the static entry
 * points the generated component calls.
 */
package app.wakelock;

import android.os.PowerManager;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class WakeLockFactory implements Factory<WakeLockController> {
  private final Provider<PowerManager> powerManagerProvider;

  public WakeLockFactory(
      Provider<PowerManager> powerManagerProvider) {
    this.powerManagerProvider = powerManagerProvider;
  }

  @Override
  public WakeLockController get() {
    // Nothing is cached here: each call asks the provider again and returns a new controller.
    return newInstance(powerManagerProvider.get());
  }

  public static WakeLockFactory create(
      Provider<PowerManager> powerManagerProvider) {
    return new WakeLockFactory(powerManagerProvider);
  }

  public static WakeLockController newInstance(
      PowerManager powerManager) {
    return new WakeLockController(powerManager);
  }
}
