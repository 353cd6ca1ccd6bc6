package app.events;

/**
 * Callback that receives one MessageEvent per call.
 */
public interface GeofenceEventListener {
    void onGeofenceEvent(MessageEvent event);
}
