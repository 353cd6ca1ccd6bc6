/*
 * Seeds the state of an older install: version code 2700, an SDK token, a LastSynced stamp for
 * profile, a MOTION_TAG tracking status and a cached challenge. It then sends MY_PACKAGE_REPLACED
 * to the application. Because the handling is asynchronous, most checks poll with waitFor. The
 * LastSynced reset is asserted only after the version code has changed, and the MOTION_TAG check
 * only after the token is gone. Last, WorkManager must hold work tagged with SyncWorker's
 * canonical name.
 */
package com.zenrania.changers.service.update

import android.content.Intent
import androidx.work.WorkManager
import backend.BackendServer
import com.zenrania.changers.CoreTestSupport
import com.zenrania.changers.app.App
import com.zenrania.changers.data.storage.couchbase.LastSynced
import com.zenrania.changers.domain.model.statistics.Challenge
import com.zenrania.changers.domain.model.tracking.TrackingSource
import com.zenrania.changers.domain.model.tracking.TrackingStatus
import com.zenrania.changers.domain.model.tracking.TransactionType
import com.zenrania.changers.service.sync.SyncWorker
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

/**
 * After an update of an old version the system's MY_PACKAGE_REPLACED reaches the app: it keeps the
 * new version, drops the old tracking statuses and cached data, asks for a new SDK token and
 * schedules the sync again.
 */
@RunWith(RobolectricTestRunner::class)
class AppUpdatedReceiverTest {
    private lateinit var server: BackendServer

    @Before
    fun setUp() {
        server = CoreTestSupport.startBackend()
        CoreTestSupport.signInWithAccount()
    }

    @After
    fun tearDown() = CoreTestSupport.stopBackend(server)

    /**
     * Runs a Room query on the IO dispatcher and blocks the test thread until its result is
     * available, so DAO calls can be made in line.
     */
    private fun <T> room(query: () -> T): T = runBlocking(Dispatchers.IO) { query() }

    @Test
    fun updateResetsTheOldVersionsStateAndSchedulesTheSync() {
        val prefs = App.prefs()
        prefs.lastVersionCode = 2700
        prefs.solvaRenToken = "old-sdk-token"
        LastSynced.set("profile", 1234L)
        room {
            App.room.trackingStatusDao().save(TrackingStatus(1, 1, TrackingSource.MOTION_TAG, TransactionType.ACTIVITY_CAR))
            App.room.challengeDao().saveChallenge(Challenge(id = 3, name = "Spring"))
        }

        // Robolectric delivers this broadcast to the application's receivers that accept this
        // action, as the system does after the app is replaced.
        RuntimeEnvironment.getApplication().sendBroadcast(Intent(Intent.ACTION_MY_PACKAGE_REPLACED))

        CoreTestSupport.waitFor("update handled") { prefs.lastVersionCode == 6918 }
        assertEquals(0L, LastSynced.get("profile"))
        CoreTestSupport.waitFor("caches cleared") { room { App.room.challengeDao().getAllChallenges().isEmpty() } }
        CoreTestSupport.waitFor("SDK token dropped") { prefs.solvaRenToken.isEmpty() }
        assertTrue(room { App.room.trackingStatusDao().getAllTrackingStatus().none { it.sourceId == TrackingSource.MOTION_TAG } })
        CoreTestSupport.waitFor("sync scheduled") {
            // get() blocks on the future, and an empty list means nothing is scheduled yet, so the
            // poll continues.
            WorkManager.getInstance(App.context()).getWorkInfosByTag(SyncWorker::class.java.canonicalName!!).get().isNotEmpty()
        }
    }
}
