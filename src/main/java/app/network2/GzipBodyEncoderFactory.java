/*
 * Dagger factory for GzipBodyEncoder. Its single instance, held by the lazy holder class, builds a
 * new encoder on every get().
 */
package app.network2;

import dagger.internal.Factory;

public final class GzipBodyEncoderFactory implements Factory<GzipBodyEncoder> {
  public static GzipBodyEncoderFactory create() {
    return InstanceHolder.INSTANCE;
  }

  @Override
  public GzipBodyEncoder get() {
    return newInstance();
  }

  public static GzipBodyEncoder newInstance() {
    return new GzipBodyEncoder();
  }

  private static final class InstanceHolder {
    private static final GzipBodyEncoderFactory INSTANCE = new GzipBodyEncoderFactory();
  }
}
