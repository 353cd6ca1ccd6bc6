/*
 * Keeps a set of listeners and gives subclasses a way to pass each event to every registered
 * listener; running can only be changed by subclasses.
 */
package dispatch

import de.solvaren.tracker.internal.core.events.BaseEvent
import java.util.concurrent.CopyOnWriteArraySet

abstract class EventDispatcher {

    var running = false
        protected set

    /**
     * A copy-on-write set drops duplicate registrations and lets dispatch iterate while another
     * thread registers.
     */
    private val listeners = CopyOnWriteArraySet<BaseEventListener>()

    fun register(registrable: BaseEventListener) {
        listeners.add(registrable)
    }

    protected fun dispatch(event: BaseEvent) {
        listeners.forEach {
            it.onEvent(event)
        }
    }

}
