/*
 * Tests the rules for showing the cache and then refreshing through ReadCharity, with an in-memory
 * repository and two timestamp tables keyed by the entity name Charity. Both scopes use
 * Dispatchers.Unconfined, so perform has finished before each assertion runs. The callback appends
 * each event to events, so every test checks the whole order of calls. lastUpdate decides when the
 * data is stale, and lastFailure when a retry is held off.
 */
package com.zenrania.changers.domain.usecase

import com.zenrania.changers.domain.model.statistics.Charity
import com.zenrania.changers.domain.repository.Repository
import com.zenrania.changers.domain.repository.StringVersusTimestampTable
import com.zenrania.changers.domain.usecase.statistics.ReadCharity
import java.io.IOException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/**
 * The "show the cache, then refresh" rules every read rests on, through a real read (ReadCharity).
 */
class ReadEntityTest {

    private class Timestamps : StringVersusTimestampTable {
        val stamps = HashMap<String, Long>()
        /**
         * An entity with no entry reads as 0, so a new table makes the first read look stale and
         * go to the server.
         */
        override fun get(entityName: String) = stamps[entityName] ?: 0L
        override fun set(entityName: String, instant: Long) {
            stamps[entityName] = instant
        }
    }

    /** Keeps what the server last answered, as the app's repositories do. */
    private class Charities(var stored: Charity?, var server: () -> Charity) : Repository<Charity> {
        var serverCalls = 0
        /**
         * The call is counted before the server is asked, so a failed call counts too. Only a
         * successful answer replaces stored.
         */
        override fun fresh(): Charity {
            serverCalls++
            return server().also { stored = it }
        }
        /**
         * With nothing stored, load throws, so the read finds nothing in the cache.
         */
        override fun load(): Charity = stored ?: throw NoSuchElementException("nothing stored")
        override fun save(entity: Charity) {
            stored = entity
        }
    }

    private val lastUpdate = Timestamps()
    private val lastFailure = Timestamps()
    private val events = mutableListOf<String>()
    private val callback = object : ReadEntity.Callback<Charity> {
        override fun onCachedResultReady(cachedVersion: Charity) { events += "cached ${cachedVersion.id}" }
        override fun onCannotRefresh(throwable: Throwable, cachedVersion: Charity) { events += "cannot refresh, cached ${cachedVersion.id}" }
        override fun onError(throwable: Throwable) { events += "error" }
        override fun onSuccess(entity: Charity) { events += "success ${entity.id}" }
    }

    private fun read(repository: Charities, force: Boolean = false, preLoad: Boolean = false) {
        val now = CoroutineScope(Dispatchers.Unconfined)
        // force and preLoad are passed on unchanged; the two timestamp tables outlive each read
        // within a test.
        ReadCharity(callback, now, now, repository, lastUpdate, lastFailure, force, preLoad).perform()
    }

    @Test
    fun aRecentReadComesFromTheCacheAndAStaleOneFromTheServer() {
        val repository = Charities(Charity(id = 1)) { Charity(id = 2) }
        // A timestamp of now makes the cache fresh, so the read reports success from storage
        // without calling the server.
        lastUpdate.set("Charity", System.currentTimeMillis())
        read(repository)
        assertEquals(listOf("success 1"), events)
        assertEquals(0, repository.serverCalls)

        // Eleven minutes is old enough to be stale. With preLoad the cached charity 1 is shown
        // first, then the server's charity 2, and lastUpdate is set to about now.
        lastUpdate.set("Charity", System.currentTimeMillis() - 11 * 60 * 1000)
        read(repository, preLoad = true)
        assertEquals(listOf("success 1", "cached 1", "success 2"), events)
        assertEquals(1, repository.serverCalls)
        assertTrue(System.currentTimeMillis() - lastUpdate.get("Charity") < 60 * 1000)
    }

    @Test
    fun aFailedRefreshShowsTheCacheAndHoldsOffRetriesUnlessForced() {
        // This server always fails. The first read finds lastUpdate at 0, tries the server, fails
        // and reports the stored charity through onCannotRefresh.
        val repository = Charities(Charity(id = 1)) { throw IOException("offline") }
        read(repository)
        assertEquals(listOf("cannot refresh, cached 1"), events)

        // The failure was just recorded, so this read goes to the cache, and the call count stays
        // at 1.
        read(repository)
        assertEquals("a retry within a minute of the failure reads the cache", "success 1", events.last())
        assertEquals(1, repository.serverCalls)

        repository.server = { Charity(id = 3) }
        // force skips the waiting time after a failure and reaches the server again, which now
        // answers charity 3.
        read(repository, force = true)
        assertEquals("success 3", events.last())
        assertEquals(2, repository.serverCalls)
    }

    @Test
    fun aFailedRefreshWithNothingStoredIsAnError() {
        // With nothing stored and a failed refresh there is no cached version to offer, so the
        // only event is onError.
        read(Charities(null) { throw IOException("offline") })
        assertEquals(listOf("error"), events)
    }
}
