/*
 * Batch event for tracking switched on or off; values stores enabled and the reason by name.
 * ToggleStandby reuses this Reason, so changing its entries changes both events.
 */
package de.solvaren.tracker.internal.core.events.batch

import de.solvaren.tracker.internal.core.events.BaseEvent
import event.BatchEvent
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("ToggleTracking")
data class ToggleTracking(val timestamp: Long, val enabled: Boolean, val reason: Reason) : BatchEvent {
    override val trackedAtMs get() = timestamp
    override val type get() = BaseEvent.Type.ToggleTracking
    override val values: Map<String, Any> get() = mapOf("enabled" to enabled, "reason" to reason.name)

    enum class Reason { FORCE, LOCATION_SERVICE, PERMISSION, UNKNOWN }
}
