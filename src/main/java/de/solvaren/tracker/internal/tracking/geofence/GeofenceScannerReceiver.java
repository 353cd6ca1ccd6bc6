/*
 * Converts geofence broadcasts into bus events. onReceive filters on the geofence-triggered
 * action, injects its four fields and parses the intent into a GeofencingEvent. It then either
 * logs the error code or builds a GeofenceEvent and publishes it. buildEvent maps each triggering
 * geofence to one GeofenceTrigger, and toReason maps the platform transition constant to the
 * trigger's reason.
 */
package de.solvaren.tracker.internal.tracking.geofence;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.location.Location;

import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingEvent;

import de.solvaren.tracker.internal.core.events.batch.GeofenceTrigger;

import app.bus.EventBusHub;
import app.bus.GeofenceEvent;
import app.entry.SdkInitializer;
import app.geofence.GeofenceEventParser;
import time.TimeController;
import app.tracking2.Debugger;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

public final class GeofenceScannerReceiver extends BroadcastReceiver {

    @Inject
    protected GeofenceEventParser geofenceEventParser;

    @Inject
    protected EventBusHub eventBus;

    @Inject
    protected TimeController clock;

    @Inject
    protected Debugger logger;

    @Override
    public void onReceive(Context context, Intent intent) {

        if (intent != null
                && intent.getAction() != null
                && intent.getAction().equals("de.solvaren.tracker.action.GEOFENCE_TRIGGERED")) {
            // The injected fields are null until this call, so it must run before the parser,
            // logger, clock or bus is used.
            SdkInitializer.getComponent().inject(this);

            GeofencingEvent geofencingEvent = geofenceEventParser.parseEvent(intent);
            // On error nothing is published; only the numeric code reaches the logger, formatted
            // with the default locale.
            if (geofencingEvent.hasError()) {
                String errorMessage = String.format(Locale.getDefault(),"GeofencingEvent error code: %d", geofencingEvent.getErrorCode());
                logger.log(Debugger.Category.GEOFENCE, errorMessage);
            } else {
                // The timestamp comes from the injected clock at receipt time, not from the event,
                // and every trigger built from this event shares it.
                GeofenceEvent geofenceEvent = buildEvent(geofencingEvent, clock.now());
                eventBus.publish(geofenceEvent);
            }

        }
    }

    /**
     * Builds one trigger per triggering geofence, all with the same reason, timestamp and
     * location. For geofences A and B entered together, the result holds two ENTER triggers with
     * ids A and B and identical coordinates. An empty geofence list yields an event with an empty
     * list, and the last constructor argument is always null here.
     */
    private GeofenceEvent buildEvent(GeofencingEvent event, long timestampMs) {
        Location source = event.getTriggeringLocation();
        List<Geofence> triggers = event.getTriggeringGeofences();
        GeofenceTrigger.Reason reason = toReason(event.getGeofenceTransition());

        List<GeofenceTrigger> geofenceTriggers = new ArrayList<>();
        for (Geofence trigger : triggers) {
            GeofenceTrigger geofenceTrigger = new GeofenceTrigger(
                    timestampMs,
                    trigger.getRequestId(),
                    reason,
                    source.getLatitude(),
                    source.getLongitude(),
                    null
            );
            geofenceTriggers.add(geofenceTrigger);
        }

        return new GeofenceEvent(geofenceTriggers);
    }

    /**
     * Any transition other than enter, dwell or exit throws IllegalArgumentException, which
     * onReceive does not catch, so nothing is published for that broadcast.
     */
    private GeofenceTrigger.Reason toReason(int transitionInt) {
        switch (transitionInt) {
            case Geofence.GEOFENCE_TRANSITION_ENTER: return GeofenceTrigger.Reason.ENTER;
            case Geofence.GEOFENCE_TRANSITION_DWELL: return GeofenceTrigger.Reason.DWELL;
            case Geofence.GEOFENCE_TRANSITION_EXIT: return GeofenceTrigger.Reason.EXIT;
            default: throw new IllegalArgumentException("Invalid geofence transition id");
        }
    }

}
