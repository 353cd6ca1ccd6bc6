/*
 * Maps internal toggle reasons onto the public Reason enum; FORCE and UNKNOWN both become RESTART,
 * so the two can't be told apart afterwards.
 */
package tracker.reasons

import de.solvaren.tracker.Reason
import de.solvaren.tracker.internal.core.events.batch.ToggleTracking

fun ToggleTracking.Reason.toReason(): Reason {
    return when (this) {
        ToggleTracking.Reason.FORCE -> Reason.RESTART
        ToggleTracking.Reason.LOCATION_SERVICE -> Reason.LOCATION_SERVICE
        ToggleTracking.Reason.PERMISSION -> Reason.PERMISSION
        ToggleTracking.Reason.UNKNOWN -> Reason.RESTART
    }
}
