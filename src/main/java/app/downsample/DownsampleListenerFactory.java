/*
 * Dagger factory for EventDownsampling: one shared factory, created lazily through the holder
 * class, builds a new EventDownsampling on every get().
 */
package app.downsample;

import dagger.internal.Factory;

public final class DownsampleListenerFactory implements Factory<EventDownsampling> {
  public static DownsampleListenerFactory getInstance() {
    return InstanceHolder.INSTANCE;
  }

  @Override
  public EventDownsampling get() {
    return newInstance();
  }

  public static EventDownsampling newInstance() {
    return new EventDownsampling();
  }

  private static final class InstanceHolder {
    private static final DownsampleListenerFactory INSTANCE = new DownsampleListenerFactory();
  }
}
