/*
 * Batch event for one battery reading. trackedAtMs returns timestamp, type is always Battery, and
 * values carries level and charging under keys equal to their property names.
 */
package de.solvaren.tracker.internal.core.events.batch

import de.solvaren.tracker.internal.core.events.BaseEvent
import event.BatchEvent
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Battery level in percent and whether the device is charging.
 */
@Serializable
@SerialName("Battery")
data class Battery(val timestamp: Long, val level: Int, val charging: Boolean) : BatchEvent {
    override val trackedAtMs get() = timestamp
    override val type get() = BaseEvent.Type.Battery
    override val values: Map<String, Any> get() = mapOf("level" to level, "charging" to charging)
}
