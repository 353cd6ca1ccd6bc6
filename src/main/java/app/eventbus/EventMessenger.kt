/*
 * Publishes each event under this object's lock by wrapping it and passing it to the current
 * subscriber; the default no-op subscriber drops everything.
 */
package app.eventbus

import de.solvaren.tracker.internal.core.events.BaseEvent
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class EventMessenger @Inject constructor() {

    var subscriber: MessageSubscriber = NoOpMessageSubscriber()

    fun <T: BaseEvent> publish(event: T) {
        synchronized(this) {
            val message = MessageWrapper(event)
            subscriber.onMessage(message)
        }
    }

}
