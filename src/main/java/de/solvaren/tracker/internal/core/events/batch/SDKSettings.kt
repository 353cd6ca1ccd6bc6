/*
 * Batch event recording whether the wifiOnly setting was on at timestamp. values holds just that
 * boolean under "wifiOnly", and type is always SDKSettings.
 */
package de.solvaren.tracker.internal.core.events.batch

import de.solvaren.tracker.internal.core.events.BaseEvent
import event.BatchEvent
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("SDKSettings")
data class SDKSettings(val timestamp: Long, val wifiOnly: Boolean) : BatchEvent {
    override val trackedAtMs get() = timestamp
    override val type get() = BaseEvent.Type.SDKSettings
    override val values: Map<String, Any> get() = mapOf("wifiOnly" to wifiOnly)
}
