/*
 * Converts a batch event into a stored entity: its type name and timestamp are copied, and the
 * whole event is JSON-encoded as the payload.
 */
package tracker.entities

import app.serialization.EventJson
import entity.EventEntity
import event.BatchEvent
import kotlinx.serialization.encodeToString

internal fun BatchEvent.toEntity(jsonConverter: EventJson): EventEntity {
    return EventEntity(
        type = type.name,
        trackedAtMs = trackedAtMs,
        payload = jsonConverter.json.encodeToString(this),
    )
}
