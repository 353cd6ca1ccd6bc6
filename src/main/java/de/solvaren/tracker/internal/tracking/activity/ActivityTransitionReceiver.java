/*
 * Turns activity-transition broadcasts into bus events. onReceive ignores any intent whose action
 * is not the activity-transition action. Otherwise it has the SDK component fill the two injected
 * fields and asks the helper whether the intent carries a transition result. If it does, it
 * extracts the result and publishes it wrapped in an ActivityTransitionEvent.
 */
package de.solvaren.tracker.internal.tracking.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.activity.ActivityTransitionHelper;
import app.bus.ActivityTransitionEvent;
import app.bus.EventBusHub;
import app.entry.SdkInitializer;

import com.google.android.gms.location.ActivityTransitionResult;

import javax.inject.Inject;

public final class ActivityTransitionReceiver extends BroadcastReceiver {

    @Inject
    protected ActivityTransitionHelper activityTransitionHelper;

    @Inject
    protected EventBusHub eventBus;

    @Override
    public void onReceive(Context context, Intent intent) {

        if (intent != null
                && intent.getAction() != null
                && intent.getAction().equals("de.solvaren.tracker.action.ACTIVITY_TRANSITION")) {
            // Injection runs on every matching broadcast and must come before any use of the
            // helper or the bus, which are null until then.
            SdkInitializer.getComponent().inject(this);

            // Check if ActivityTransitionResult is available
            if (activityTransitionHelper.hasResult(intent)) {

                // Extract ActivityTransitionResult
                ActivityTransitionResult result = activityTransitionHelper.extractResult(intent);

                // publish event
                ActivityTransitionEvent event = new ActivityTransitionEvent(result);
                eventBus.publish(event);
            }
        }
    }


}
