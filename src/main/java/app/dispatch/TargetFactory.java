package app.dispatch;

import dagger.internal.Factory;

/**
 * Dagger factory for DispatcherProvider. It keeps no state, so one shared instance serves every
 * caller.
 */
public final class TargetFactory implements Factory<DispatcherProvider> {
  @Override
  public DispatcherProvider get() {
    // Builds a new DispatcherProvider on every call; nothing is cached here.
    return newInstance();
  }

  public static TargetFactory getInstance() {
    return SingletonHolder.INSTANCE;
  }

  public static DispatcherProvider newInstance() {
    return new DispatcherProvider();
  }

  /**
   * The holder class is initialized on first use of getInstance(), so the shared instance is created
   * lazily and once, without locking.
   */
  private static final class SingletonHolder {
    private static final TargetFactory INSTANCE = new TargetFactory();
  }
}
