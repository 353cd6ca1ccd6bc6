/*
 * Each test runs against a fresh BackendServer whose URL reaches the SDK through the
 * changers.backend property. It starts tracking, waits for stored events and runs a transmitter
 * worker directly. It then compares the server's received batches with what is left in the SDK's
 * store.
 */
package de.solvaren.tracker

import backend.BackendServer
import com.zenrania.changers.CoreTestSupport.worker
import de.solvaren.tracker.internal.work.EventBatchTransmitterWorker
import de.solvaren.tracker.internal.work.OnDemandTransmitterWorker
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test

/**
 * The event batches go to the replacement server, reached through the changers.backend setting, which takes a batch
 * only with the SDK token it handed out for a user.
 */
class UploadTest : TrackerTest() {
    private val server = BackendServer()
    private lateinit var url: String

    @Before
    fun startServer() {
        url = server.start()
        // Set before any test step starts the SDK; TrackerTest's After method clears it again.
        System.setProperty("changers.backend", url)
    }

    @After
    fun stopServer() = server.stop()

    /** A new user of the server and the SDK token it hands out for them (motion-tag/authenticate), as the app fetches it. */
    private fun sdkToken(): String {
        // Sends JSON with a Bearer header and returns the answer's data object. The header is
        // empty on the first call, which creates the user. body!! throws if the answer has no
        // body.
        fun post(path: String, body: String, bearer: String = "") = JSONObject(OkHttpClient().newCall(
            Request.Builder().url("$url/api/$path").header("Authorization", "Bearer $bearer")
                .post(body.toRequestBody("application/json".toMediaType())).build()
        ).execute().body!!.string()).getJSONObject("data")
        val user = post("user", """{"firstname":"Ada","lastname":"Lovelace","email":"ada@mail.example","password":"secret-password"}""")
        return post("motion-tag/authenticate", "{}", user.getString("token")).getString("access_token")
    }

    @Test
    fun batchWorkerUploadsTheStoredEventsAndReportsSuccess() {
        useWifi()
        startTracking(sdkToken())
        waitFor { storedEvents().isNotEmpty() }
        // A snapshot of the count, taken because a successful upload empties the store.
        val stored = storedEvents().size

        runBlocking { worker(EventBatchTransmitterWorker::class.java).doWork() }

        // Expects one batch carrying every stored event, the first of them a ToggleStandby, and a
        // store left empty after success.
        val sent = server.eventBatches.single().asJsonObject.getAsJsonArray("events")
        assertEquals(stored, sent.size())
        assertEquals("ToggleStandby", sent.first().asJsonObject.get("type").asString)
        assertTrue(storedEvents().isEmpty())
        waitFor { events.any { it is TransmissionEvent.Success } }
    }

    @Test
    fun rejectedUploadKeepsTheEventsAndReportsTheError() {
        // a token the server never handed out
        useWifi()
        startTracking()
        waitFor { storedEvents().isNotEmpty() }

        runBlocking { worker(OnDemandTransmitterWorker::class.java).doWork() }

        assertTrue(server.eventBatches.isEmpty())
        assertTrue(storedEvents().isNotEmpty())
        // The server answers 401 for a token no user holds. That code reaches the host through
        // TransmissionEvent.Error, while the events stay stored.
        waitFor { events.any { it is TransmissionEvent.Error && it.errorCode == 401 } }
    }

    @Test
    fun wifiOnlyTransferWaitsForWifi() {
        // No useWifi here, so the batch worker sends nothing and keeps the events.
        startTracking(sdkToken())
        waitFor { storedEvents().isNotEmpty() }

        runBlocking { worker(EventBatchTransmitterWorker::class.java).doWork() }

        assertTrue(server.eventBatches.isEmpty())
        assertTrue(storedEvents().isNotEmpty())
    }
}
