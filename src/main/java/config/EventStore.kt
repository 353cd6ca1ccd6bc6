package config

import entity.EventEntity

/**
 * The event store as the uploader and transmitter use it.
 */
interface EventStore {
    suspend fun saveEvents(events: List<EventEntity>)

    suspend fun insertEvent(event: EventEntity): Long

    suspend fun deleteEvents(events: List<EventEntity>)

    suspend fun loadEvents(fromMs: Long, limit: Int): List<EventEntity>
}
