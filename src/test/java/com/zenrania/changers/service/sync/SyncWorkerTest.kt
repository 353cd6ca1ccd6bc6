/*
 * Runs SyncWorker twice against a local backend, which setUp starts and signs an account into and
 * tearDown stops. The first run must succeed, set firstSyncFinished, stamp LastSynced for
 * distance, Google Fit and charity, and store a charity in Room. The second run comes after
 * versionNeedingUpgrade is set, must still report success, and must not broadcast another sync
 * start.
 */
package com.zenrania.changers.service.sync

import androidx.work.ListenableWorker
import backend.BackendServer
import com.zenrania.changers.CoreTestSupport
import com.zenrania.changers.app.App
import com.zenrania.changers.data.storage.couchbase.LastSynced
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The background sync, as WorkManager runs it: for the signed-in account it loads the last weeks'
 * transactions and the charity and submits Google Fit data; an app the server has marked
 * outdated does not sync.
 */
@RunWith(RobolectricTestRunner::class)
class SyncWorkerTest {
    private lateinit var server: BackendServer

    @Before
    fun setUp() {
        server = CoreTestSupport.startBackend()
        CoreTestSupport.signInWithAccount()
    }

    @After
    fun tearDown() = CoreTestSupport.stopBackend(server)

    /**
     * Robolectric records every broadcast the application sends, so this counts how many runs in
     * this test actually announced a sync start.
     */
    private fun syncStarts() = shadowOf(RuntimeEnvironment.getApplication()).broadcastIntents
        .count { it.action == SyncWorker.ACTION_SYNC_STARTED }

    @Test
    fun syncsTheSignedInUserUnlessTheAppIsOutdated() {
        val result = CoreTestSupport.worker(SyncWorker::class.java).startWork()
        assertEquals(ListenableWorker.Result.success(), result.get(30, TimeUnit.SECONDS))
        assertTrue(App.prefs().firstSyncFinished)
        assertTrue(LastSynced.get("updateLastWeeksDistance") > 0)
        assertTrue(LastSynced.get("submitGoogleFitData") > 0)
        assertTrue(LastSynced.get("updateCharity") > 0)
        // The charity is polled for rather than asserted at once, because the Room write may
        // complete after the worker's result is available.
        CoreTestSupport.waitFor("charity stored") {
            runBlocking(Dispatchers.IO) { App.room.charityDao().getAllCharity().isNotEmpty() }
        }

        App.prefs().versionNeedingUpgrade = 6918
        val outdated = CoreTestSupport.worker(SyncWorker::class.java).startWork()
        assertEquals(ListenableWorker.Result.success(), outdated.get(30, TimeUnit.SECONDS))
        // One start in total: the first run sent it, and the outdated run returned success without
        // sending a second.
        assertEquals(1, syncStarts())
    }
}
