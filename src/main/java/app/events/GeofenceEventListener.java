package app.events;

/**
 * Callback that receives one GeofenceUpdate per call.
 */
public interface GeofenceEventListener {
    void onGeofenceEvent(GeofenceUpdate event);
}
