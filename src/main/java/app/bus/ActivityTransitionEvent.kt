/*
 * Bus message wrapping one activity-recognition result for ActivityTransitionManager's subscriber.
 */
package app.bus

import com.google.android.gms.location.ActivityTransitionResult

class ActivityTransitionEvent(val result: ActivityTransitionResult)
