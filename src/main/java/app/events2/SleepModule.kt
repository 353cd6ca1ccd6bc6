package app.events2

import de.solvaren.tracker.internal.core.events.batch.ToggleStandby
import de.solvaren.tracker.internal.core.events.batch.ToggleTracking
import de.solvaren.tracker.internal.core.events.batch.Waypoint
import dispatch.EventDispatcher
import event2.Cluster
import geo.distanceTo
import time.TimeController

/**
 * Sleep module: gathers the waypoints in a cluster and, once they stay within it for longer than
 * timeoutMillis, dispatches a ToggleStandby that puts tracking into standby. More than maxRetries
 * waypoints in a row outside the cluster start a new one.
 */
class SleepModule(
    private val timeController: TimeController,
    private val timeoutMillis: Long,
    private val maxRetries: Int,
) : EventDispatcher() {

    private var cluster: Cluster? = null
    private var misses = 0

    @Synchronized
    fun start() {
        running = true
        clear()
    }

    @Synchronized
    fun stop() {
        running = false
        clear()
    }

    private fun clear() {
        cluster = null
        misses = 0
    }

    @Synchronized
    fun recordWaypoint(waypoint: Waypoint) {
        val current = cluster
        if (current == null) {
            cluster = Cluster(waypoint.timestamp, waypoint, timeoutMillis)
            return
        }
        if (current.distanceTo(waypoint) > CLUSTER_RADIUS_METERS) {
            misses++
            if (misses > maxRetries) {
                cluster = Cluster(waypoint.timestamp, waypoint, timeoutMillis)
                misses = 0
            }
            return
        }
        misses = 0
        current.addWaypoint(waypoint)
        if (current.updateExceeded()) {
            clear()
            dispatch(ToggleStandby(timeController.currentTimeMillis(), true, ToggleTracking.Reason.UNKNOWN))
        }
    }

    private companion object {
        const val CLUSTER_RADIUS_METERS = 100.0
    }
}
