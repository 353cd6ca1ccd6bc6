/*
 * Records events into the event store on a background coroutine scope, gated by a flag that starts
 * false; events sent while disabled are dropped, not queued.
 */
package tracker.events

import app.dispatch.DispatcherProvider
import app.eventbus.EventMessenger
import app.serialization.EventJson
import event.BatchEvent
import config.EventStore
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import tracker.entities.toEntity

@Singleton
class EventUploader @Inject constructor(
    private val eventRepository: EventStore,
    private val jsonConverter: EventJson,
    private val messenger: EventMessenger,
    contextProvider: DispatcherProvider
) {

    /**
     * SupervisorJob keeps one failed insert from cancelling the scope, so later launches still
     * run.
     */
    private val scope = CoroutineScope(SupervisorJob() + contextProvider.default)
    private var enabled = false

    fun disable() {
        enabled = false
    }

    fun enable() {
        enabled = true
    }

    fun sendEvent(event: BatchEvent) {
        if (!enabled) return
        messenger.publish(event)
        // Encoding runs on the caller's thread before launching; only the store write is deferred.
        val eventEntity = event.toEntity(jsonConverter)
        scope.launch {
            eventRepository.insertEvent(eventEntity)
        }
    }

    fun sendEvents(events: List<BatchEvent>) {
        // Unlike sendEvent, the batch path stores events without publishing them to the messenger,
        // and an empty list launches nothing.
        if (!enabled || events.isEmpty()) return
        val eventEntities = events.map { it.toEntity(jsonConverter) }
        scope.launch {
            eventRepository.saveEvents(eventEntities)
        }
    }
}
