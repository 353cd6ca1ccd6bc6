/*
 * Injectable singleton that turns an incoming Intent into a Play Services GeofencingEvent.
 */
package app.geofence;

import android.content.Intent;

import com.google.android.gms.location.GeofencingEvent;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public final class GeofenceEventParser {
  @Inject
  public GeofenceEventParser() {
  }

  /**
   * Passes the Intent straight to GeofencingEvent.fromIntent and adds no checks or error handling
   * of its own.
   */
  public GeofencingEvent parseEvent(Intent intent) {
    return GeofencingEvent.fromIntent(intent);
  }
}
