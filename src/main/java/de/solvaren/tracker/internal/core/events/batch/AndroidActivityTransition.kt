/*
 * Batch event for one activity transition, kept as two strings. trackedAtMs returns timestamp,
 * type is always AndroidActivityTransition, and values maps "activity" and "transition" to the
 * strings exactly as they were given.
 */
package de.solvaren.tracker.internal.core.events.batch

import de.solvaren.tracker.internal.core.events.BaseEvent
import event.BatchEvent
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * One activity transition reported by activity recognition, e.g. IN_VEHICLE / ENTER.
 */
@Serializable
@SerialName("AndroidActivityTransition")
data class AndroidActivityTransition(
    val timestamp: Long,
    val activity: String,
    val transition: String,
) : BatchEvent {
    override val trackedAtMs get() = timestamp
    override val type get() = BaseEvent.Type.AndroidActivityTransition
    override val values: Map<String, Any> get() = mapOf("activity" to activity, "transition" to transition)
}
