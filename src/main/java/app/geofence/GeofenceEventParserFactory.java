/*
 * Dagger factory for GeofenceEventParser; one shared factory instance is handed out by
 * getInstance(), and each get() builds a new parser, which needs no dependencies.
 */
package app.geofence;

import dagger.internal.Factory;

public final class GeofenceEventParserFactory implements Factory<GeofenceEventParser> {
  public static GeofenceEventParserFactory getInstance() {
    return InstanceHolder.INSTANCE;
  }

  @Override
  public GeofenceEventParser get() {
    return newInstance();
  }

  public static GeofenceEventParser newInstance() {
    return new GeofenceEventParser();
  }

  /**
   * Holder idiom: the JVM creates INSTANCE on the first getInstance() call, with thread-safe class
   * initialisation and no explicit locking.
   */
  private static final class InstanceHolder {
    private static final GeofenceEventParserFactory INSTANCE = new GeofenceEventParserFactory();
  }
}
