package app.di2;

import app.serialization.EventJson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies EventJson from AppModule.provideEventJson, calling it on each get().
 */
public final class DeviceIdProviderFactory implements Factory<EventJson> {
  private final AppModule module;

  public DeviceIdProviderFactory(AppModule module) {
    this.module = module;
  }

  public static EventJson provideDeviceIdProvider(AppModule instance) {
    // A null from provideEventJson throws here.
    return Preconditions.checkNotNullFromProvides(instance.provideEventJson());
  }

  @Override
  public EventJson get() {
    return provideDeviceIdProvider(module);
  }

  public static DeviceIdProviderFactory create(AppModule module) {
    return new DeviceIdProviderFactory(module);
  }
}
