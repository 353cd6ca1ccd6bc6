package de.solvaren.tracker.internal.core.events.batch

import de.solvaren.tracker.internal.core.events.BaseEvent
import event.BatchEvent
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Standby switched on or off while tracking is on; the reason is one of the tracking reasons.
 */
@Serializable
@SerialName("ToggleStandby")
data class ToggleStandby(val timestamp: Long, val enabled: Boolean, val reason: ToggleTracking.Reason) : BatchEvent {
    override val trackedAtMs get() = timestamp
    override val type get() = BaseEvent.Type.ToggleStandby
    override val values: Map<String, Any> get() = mapOf("enabled" to enabled, "reason" to reason.name)
}
