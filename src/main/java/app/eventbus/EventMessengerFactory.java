/*
 * Dagger factory that builds a new EventMessenger on every get(). Its single instance is created
 * lazily, on the first call to create().
 */
package app.eventbus;

import dagger.internal.Factory;

public final class EventMessengerFactory implements Factory<EventMessenger> {
  public static EventMessengerFactory create() {
    return InstanceHolder.INSTANCE;
  }

  @Override
  public EventMessenger get() {
    return newInstance();
  }

  public static EventMessenger newInstance() {
    return new EventMessenger();
  }

  private static final class InstanceHolder {
    private static final EventMessengerFactory INSTANCE = new EventMessengerFactory();
  }
}
