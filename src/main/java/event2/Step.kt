/*
 * Step-counter reading event; only count goes into values, accuracy stays off the map.
 */
package event2

import de.solvaren.tracker.internal.core.events.BaseEvent

data class Step(override val trackedAtMs: Long, val count: Float, val accuracy: Int) : BaseEvent {

    override val type = BaseEvent.Type.Step
    override val values: Map<String, Any> = mapOf("count" to count)

    /**
     * Signed difference, so it is also true when other is later: 1000 against 1500 gives -500.
     */
    fun isWithinMs(other: Step, ms: Long) = trackedAtMs - other.trackedAtMs <= ms

}
