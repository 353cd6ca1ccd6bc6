/*
 * Wraps the static ActivityTransitionResult helpers from Google Play services location in an
 * injectable singleton, so callers read activity-transition results from an Intent through an
 * instance.
 */
package app.activity;

import android.content.Intent;

import com.google.android.gms.location.ActivityTransitionResult;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public final class ActivityTransitionHelper {

    @Inject
    public ActivityTransitionHelper() {
    }

    public ActivityTransitionResult extractResult(Intent intent) {
        return ActivityTransitionResult.extractResult(intent);
    }

    public boolean hasResult(Intent intent) {
        return ActivityTransitionResult.hasResult(intent);
    }

}
