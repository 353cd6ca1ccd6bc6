/*
 * Batch event for a geofence transition at one point. It also implements GeoPoint by returning lat
 * and lon, so it can be passed to distanceTo. values drops accuracy when it is null: the let
 * yields null and listOfNotNull skips it.
 */
package de.solvaren.tracker.internal.core.events.batch

import de.solvaren.tracker.internal.core.events.BaseEvent
import event.BatchEvent
import geo.GeoPoint
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A geofence transition at the triggering location ([lat], [lon]).
 */
@Serializable
@SerialName("GeofenceTrigger")
data class GeofenceTrigger(
    val timestamp: Long,
    val identifier: String,
    val reason: Reason,
    val lat: Double,
    val lon: Double,
    val accuracy: Float?,
) : BatchEvent, GeoPoint {
    override val trackedAtMs get() = timestamp
    override val type get() = BaseEvent.Type.GeofenceTrigger
    override val values: Map<String, Any>
        get() = listOfNotNull("identifier" to identifier, "reason" to reason.name, "lat" to lat, "lon" to lon,
            accuracy?.let { "accuracy" to it }).toMap()

    override fun getLatitude() = lat
    override fun getLongitude() = lon

    enum class Reason { ENTER, DWELL, EXIT }
}
