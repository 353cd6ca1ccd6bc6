/*
 * Builds a cluster event from timed geo points, with its position at the mean of its waypoints.
 * Callers add points through addWaypoint, which grows the list and recomputes the centroid.
 * Calling updateExceeded then compares the span between the first and last waypoint timestamps
 * against timeLimit. values reports the centroid, that span's ends and the radius.
 */
package event2

import de.solvaren.tracker.internal.core.events.BaseEvent
import geo.GeoPoint
import geo.SimpleGeoPoint
import geo.TimedGeoPoint
import geo.distanceTo

data class Cluster(override val trackedAtMs: Long, private val point: TimedGeoPoint, private val timeLimit: Long)
    : BaseEvent, GeoPoint {

    override val type = BaseEvent.Type.Cluster
    /**
     * Starts at 1 for the constructor point, matching the list size, and is the divisor for the
     * mean.
     */
    private var waypointCount = 1
    var exceeded = false
        private set
    var centroid = SimpleGeoPoint(point)
        private set
    private val waypoints = mutableListOf(point)
    /**
     * Built on each read, so it follows the waypoints added since construction.
     */
    override val values: Map<String, Any>
        get() = mapOf("lat" to this.latitude, "lon" to this.longitude,
            "dep" to getLastTrackedAtMs(), "arr" to getFirstTrackedAtMs(), "rad" to getMaxRadius())

    override fun getLongitude(): Double = centroid.longitude
    override fun getLatitude(): Double = centroid.latitude

    fun getFirstTrackedAtMs() = waypoints.first().timestampMs
    fun getLastTrackedAtMs() = waypoints.last().timestampMs
    fun getDurationMs() = getLastTrackedAtMs() - getFirstTrackedAtMs()

    // Largest distance of a waypoint from the centroid, never less than 10
    fun getMaxRadius(): Double {
        var radius = 10.0
        for (waypoint in waypoints) {
            val distance = centroid.distanceTo(waypoint)
            if (distance > radius) {
                radius = distance
            }
        }
        return radius
    }

    /**
     * Duration is last minus first in insertion order; exceeded only refreshes when this is
     * called, not from addWaypoint.
     */
    fun updateExceeded(): Boolean {
        exceeded = getDurationMs() > timeLimit
        return exceeded
    }

    fun addWaypoint(waypoint: TimedGeoPoint) {
        waypoints.add(waypoint)
        waypointCount++
        // The centroid is only recomputed while the cluster has fewer than 100 waypoints
        if (waypointCount < 100) {
            // Plain mean of coordinates: waypoints (0,0) and (2,4) give centroid (1,2). Points
            // added past the cap still count toward duration and radius.
            centroid = SimpleGeoPoint(waypoints.map { it.latitude }.sum() / waypointCount,
                waypoints.map { it.longitude }.sum() / waypointCount)
        }
    }

    companion object
}
