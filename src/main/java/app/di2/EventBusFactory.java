/*
 * Hands out the EventBus returned by AppModule.provideEventBus. Each get() calls the module again,
 * and a null result throws.
 */
package app.di2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import org.greenrobot.eventbus.EventBus;

public final class EventBusFactory implements Factory<EventBus> {
  private final AppModule module;

  public EventBusFactory(AppModule module) {
    this.module = module;
  }

  public static EventBus provideEventBus(AppModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideEventBus());
  }

  @Override
  public EventBus get() {
    // This factory caches nothing, so any sharing of one bus comes from the module or from
    // whatever wraps this factory.
    return provideEventBus(module);
  }

  public static EventBusFactory create(AppModule module) {
    return new EventBusFactory(module);
  }
}
