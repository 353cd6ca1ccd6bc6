package app.di2;

import app.events.LocationServiceReceiver;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies LocationServiceReceiver by calling the module's provideLocationServiceReceiver on every
 * get(); nothing is cached here.
 */
public final class ConfigFactory implements Factory<LocationServiceReceiver> {
  private final CoreModule module;

  public ConfigFactory(CoreModule module) {
    this.module = module;
  }

  public static LocationServiceReceiver provideConfig(CoreModule instance) {
    // checkNotNullFromProvides throws if provideLocationServiceReceiver returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideLocationServiceReceiver());
  }

  @Override
  public LocationServiceReceiver get() {
    return provideConfig(module);
  }

  public static ConfigFactory create(CoreModule module) {
    return new ConfigFactory(module);
  }
}
