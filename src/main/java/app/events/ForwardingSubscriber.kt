/*
 * Adapts bus messages for a MessageEventListener. It drops acceleration events and turns every
 * other event into a MessageEvent that carries the type name and the event's values.
 */
package app.events

import app.eventbus.MessageSubscriber
import app.eventbus.MessageWrapper
import de.solvaren.tracker.internal.core.events.BaseEvent

class ForwardingSubscriber(private val listener: MessageEventListener) : MessageSubscriber {

    override fun onMessage(message: MessageWrapper) {
        val event = message.event

        // ignore acceleration
        if (event.type == BaseEvent.Type.Acceleration) {
            return;
        }

        // The enum name becomes the string type, so listeners need no dependency on BaseEvent.
        listener.onMessageEvent(
            MessageEvent(
                type = event.type.name,
                attributes = event.values
            )
        )
    }
}
