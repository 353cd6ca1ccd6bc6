/*
 * Singleton wrapper over a greenrobot EventBus. It serialises publish, register and unregister on
 * the hub's own monitor and makes registering the same subscriber twice harmless.
 */
package app.bus;

import android.util.Log;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusException;

@Singleton
public final class EventBusHub {
    private final EventBus bus;

    @Inject
    public EventBusHub(EventBus bus) {
        this.bus = bus;
    }

    public synchronized void publish(Object event) {
        bus.post(event);
    }

    public synchronized void register(Object subscriber) {
        try {
            // EventBus rejects a second registration of the same subscriber, so an object that is
            // already registered is skipped.
            if (!bus.isRegistered(subscriber)) {
                bus.register(subscriber);
            }
        } catch (EventBusException ex) {
            Log.d("TrackSdk", Log.getStackTraceString(ex));
        }
    }

    public synchronized void unregister(Object subscriber) {
        // Only a subscriber that is currently registered is passed to unregister.
        if (bus.isRegistered(subscriber)) {
            bus.unregister(subscriber);
        }
    }


}
