package app.di2;

import app.serialization.EventJson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies EventJson from AppModule.provideSettings, calling it on each get().
 */
public final class DeviceIdProviderFactory implements Factory<EventJson> {
  private final AppModule module;

  public DeviceIdProviderFactory(AppModule module) {
    this.module = module;
  }

  public static EventJson provideDeviceIdProvider(AppModule instance) {
    // A null from provideSettings throws here.
    return Preconditions.checkNotNullFromProvides(instance.provideSettings());
  }

  @Override
  public EventJson get() {
    return provideDeviceIdProvider(module);
  }

  public static DeviceIdProviderFactory create(AppModule module) {
    return new DeviceIdProviderFactory(module);
  }
}
