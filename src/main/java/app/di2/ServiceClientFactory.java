/*
 * Adapts StorageModule.provideSettingsClientProvider into a Factory. get() and the static method
 * are two entry points to the same null-checked module call.
 */
package app.di2;

import app.sensors.SettingsClientProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies SettingsClientProvider from StorageModule.provideSettingsClientProvider, calling it again on
 * every get().
 */
public final class ServiceClientFactory implements Factory<SettingsClientProvider> {
  private final StorageModule module;

  public ServiceClientFactory(StorageModule module) {
    this.module = module;
  }

  public static SettingsClientProvider provideSettingsClientProvider(StorageModule instance) {
    // A null return from the module throws instead of being handed to a dependent.
    return Preconditions.checkNotNullFromProvides(instance.provideSettingsClientProvider());
  }

  @Override
  public SettingsClientProvider get() {
    return provideSettingsClientProvider(module);
  }

  /**
   * Only wraps the module; nothing is resolved until get() runs.
   */
  public static ServiceClientFactory create(StorageModule module) {
    return new ServiceClientFactory(module);
  }
}
