/*
 * Batch event for one location fix that also serves as a TimedGeoPoint through its lat, lon and
 * timestamp getters. values always holds lat, lon and accuracy, and adds speed, altitude and
 * bearing only when they are non-null. provider never appears in values, so a fix with all
 * optional fields null yields three entries.
 */
package de.solvaren.tracker.internal.core.events.batch

import de.solvaren.tracker.internal.core.events.BaseEvent
import event.BatchEvent
import geo.TimedGeoPoint
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * One location fix; the optional fields are null when the fix lacks them.
 */
@Serializable
@SerialName("Waypoint")
data class Waypoint(
    val timestamp: Long,
    val lat: Double,
    val lon: Double,
    val accuracy: Float,
    val speed: Float?,
    val altitude: Double?,
    val bearing: Float?,
    val provider: String?,
) : BatchEvent, TimedGeoPoint {
    override val trackedAtMs get() = timestamp
    override val type get() = BaseEvent.Type.Waypoint
    override val values: Map<String, Any>
        get() = listOfNotNull("lat" to lat, "lon" to lon, "accuracy" to accuracy, speed?.let { "speed" to it },
            altitude?.let { "altitude" to it }, bearing?.let { "bearing" to it }).toMap()

    override fun getLatitude() = lat
    override fun getLongitude() = lon
    override fun getTimestampMs() = timestamp
}
