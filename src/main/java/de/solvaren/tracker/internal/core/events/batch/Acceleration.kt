/*
 * Batch event for one acceleration sample. trackedAtMs returns timestamp unchanged, type is always
 * Acceleration, and values holds the single entry "magnitude", so a magnitude of 9.8 gives
 * {magnitude=9.8}.
 */
package de.solvaren.tracker.internal.core.events.batch

import de.solvaren.tracker.internal.core.events.BaseEvent
import event.BatchEvent
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Magnitude of the device's acceleration vector, in m/s².
 */
@Serializable
@SerialName("Acceleration")
data class Acceleration(val timestamp: Long, val magnitude: Float) : BatchEvent {
    override val trackedAtMs get() = timestamp
    override val type get() = BaseEvent.Type.Acceleration
    override val values: Map<String, Any> get() = mapOf("magnitude" to magnitude)
}
