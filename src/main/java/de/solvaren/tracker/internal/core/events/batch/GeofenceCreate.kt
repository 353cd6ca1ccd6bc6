/*
 * Batch event for a requested geofence. values shortens the coordinate keys to "lat" and "lon"
 * while keeping "identifier" and "radius". It writes reason by name, so a create always reads
 * "EXIT", the only Reason there is.
 */
package de.solvaren.tracker.internal.core.events.batch

import de.solvaren.tracker.internal.core.events.BaseEvent
import event.BatchEvent
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A geofence that was requested, with the transition it waits for.
 */
@Serializable
@SerialName("GeofenceCreate")
data class GeofenceCreate(
    val timestamp: Long,
    val identifier: String,
    val reason: Reason,
    val latitude: Double,
    val longitude: Double,
    val radius: Float,
) : BatchEvent {
    override val trackedAtMs get() = timestamp
    override val type get() = BaseEvent.Type.GeofenceCreate
    override val values: Map<String, Any>
        get() = mapOf("identifier" to identifier, "reason" to reason.name, "lat" to latitude, "lon" to longitude, "radius" to radius)

    enum class Reason { EXIT }
}
