package app.eventbus

import de.solvaren.tracker.internal.core.events.BaseEvent

/**
 * Wraps one event for delivery to a MessageSubscriber.
 */
class MessageWrapper(val event: BaseEvent) {

    init {
        event.type
    }

}
