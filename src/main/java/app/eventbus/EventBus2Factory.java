package app.eventbus;

import dagger.internal.Factory;

public final class EventBus2Factory implements Factory<EventBus2> {
  public static EventBus2Factory create() {
    return InstanceHolder.INSTANCE;
  }

  @Override
  public EventBus2 get() {
    return newInstance();
  }

  public static EventBus2 newInstance() {
    return new EventBus2();
  }

  private static final class InstanceHolder {
    private static final EventBus2Factory INSTANCE = new EventBus2Factory();
  }
}
