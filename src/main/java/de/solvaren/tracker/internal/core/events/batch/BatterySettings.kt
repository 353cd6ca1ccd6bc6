/*
 * Batch event recording the two power settings at one moment. trackedAtMs returns timestamp, type
 * is always BatterySettings, and values puts both booleans under keys equal to the property names,
 * so the serialized fields and the values keys match.
 */
package de.solvaren.tracker.internal.core.events.batch

import de.solvaren.tracker.internal.core.events.BaseEvent
import event.BatchEvent
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The power settings that can hold back tracking: power save mode and battery optimisation.
 */
@Serializable
@SerialName("BatterySettings")
data class BatterySettings(
    val timestamp: Long,
    val powerSaveMode: Boolean,
    val ignoringBatteryOptimizations: Boolean,
) : BatchEvent {
    override val trackedAtMs get() = timestamp
    override val type get() = BaseEvent.Type.BatterySettings
    override val values: Map<String, Any>
        get() = mapOf("powerSaveMode" to powerSaveMode, "ignoringBatteryOptimizations" to ignoringBatteryOptimizations)
}
