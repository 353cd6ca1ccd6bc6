/*
 * Event marking a named unit of work, exposing only the name under the key "name".
 */
package event2

import de.solvaren.tracker.internal.core.events.BaseEvent

data class WorkEvent(override val trackedAtMs: Long, private val name: String) : BaseEvent {

    override val type = BaseEvent.Type.Work
    override val values: Map<String, Any> = mapOf("name" to name)
}
