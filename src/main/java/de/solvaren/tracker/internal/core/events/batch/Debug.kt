/*
 * Free-form batch event: a category and a message string at one timestamp, copied unchanged into
 * values under "category" and "message"; type is always Debug.
 */
package de.solvaren.tracker.internal.core.events.batch

import de.solvaren.tracker.internal.core.events.BaseEvent
import event.BatchEvent
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("Debug")
data class Debug(val timestamp: Long, val category: String, val message: String) : BatchEvent {
    override val trackedAtMs get() = timestamp
    override val type get() = BaseEvent.Type.Debug
    override val values: Map<String, Any> get() = mapOf("category" to category, "message" to message)
}
