/*
 * Persists, removes and pages stored events through the database's cleanupDao, serving as the
 * EventStore.
 */
package repository

import app.database.DatabaseHolder
import app.dispatch.DispatcherProvider
import config.EventStore
import entity.EventEntity
import kotlinx.coroutines.withContext

class EventRepository(private val trackerDatabase: DatabaseHolder, private val contextProvider: DispatcherProvider)
    : EventStore {

    override suspend fun saveEvents(events: List<EventEntity>) {
        // Inserts switch to the io dispatcher so database work does not run on the caller's
        // dispatcher.
        withContext(contextProvider.io) { trackerDatabase.cleanupDao.insertAll(events) }
    }

    override suspend fun insertEvent(event: EventEntity) : Long
        = withContext(contextProvider.io) { trackerDatabase.cleanupDao.insert(event) }

    /**
     * Delete and load run in the caller's coroutine context, unlike the two insert methods above.
     */
    override suspend fun deleteEvents(events: List<EventEntity>) = trackerDatabase.cleanupDao.delete(events)

    override suspend fun loadEvents(fromMs: Long, limit: Int) = trackerDatabase.cleanupDao.load(fromMs, limit)

}
