/*
 * Event recording a machine state, stored by the state's name under the key "state".
 */
package event2

import de.solvaren.tracker.internal.core.events.BaseEvent
import state.MachineState

data class MachineStateEvent(override val trackedAtMs: Long, private val state: MachineState) : BaseEvent {

    override val type = BaseEvent.Type.MachineState
    override val values: Map<String, Any> = mapOf("state" to state.name)
}
