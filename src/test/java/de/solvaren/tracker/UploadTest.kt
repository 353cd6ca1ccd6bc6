package de.solvaren.tracker

import com.sun.net.httpserver.HttpServer
import de.solvaren.tracker.internal.work.EventBatchTransmitterWorker
import de.solvaren.tracker.internal.work.OnDemandTransmitterWorker
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.zip.GZIPInputStream
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/**
 * The event batches go to a local HTTP server, reached through the changers.backend setting.
 */
class UploadTest : TrackerTest() {
    private class Upload(val method: String, val path: String, val headers: Map<String, String>, val body: String)

    private lateinit var server: HttpServer
    private val uploads = mutableListOf<Upload>()
    private var status = 200

    @Before
    fun startServer() {
        server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        server.createContext("/") { exchange ->
            val body = GZIPInputStream(exchange.requestBody).readBytes().decodeToString()
            val headers = exchange.requestHeaders.entries.associate { it.key.lowercase() to it.value.first() }
            synchronized(uploads) { uploads.add(Upload(exchange.requestMethod, exchange.requestURI.path, headers, body)) }
            exchange.sendResponseHeaders(status, -1)
            exchange.close()
        }
        server.start()
        System.setProperty("changers.backend", "http://localhost:${server.address.port}")
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).versionName = "1.2.3"
    }

    @After
    fun stopServer() = server.stop(0)

    @Test
    fun batchWorkerUploadsTheStoredEventsAndReportsSuccess() {
        useWifi()
        startTracking()
        waitFor { storedEvents().isNotEmpty() }
        val stored = storedEvents().size

        runBlocking { worker(EventBatchTransmitterWorker::class.java).doWork() }

        val upload = uploads.single()
        assertEquals("POST", upload.method)
        assertEquals("/api/events", upload.path)
        assertEquals("Bearer user-jwt", upload.headers["authorization"])
        assertEquals("gzip", upload.headers["content-encoding"])
        val agent = Json.parseToJsonElement(upload.headers.getValue("user-agent")).jsonObject
        assertEquals("1.2.3", agent.getValue("appVersion").jsonPrimitive.content)
        assertEquals("6.1.1", agent.getValue("sdkVersion").jsonPrimitive.content)
        val batch = Json.parseToJsonElement(upload.body).jsonObject
        assertEquals(stored, batch.getValue("events").jsonArray.size)
        assertEquals("ToggleStandby", batch.getValue("events").jsonArray.first().jsonObject.getValue("type").jsonPrimitive.content)
        assertTrue(storedEvents().isEmpty())
        waitFor { events.any { it is TransmissionEvent.Success } }
    }

    @Test
    fun rejectedUploadKeepsTheEventsAndReportsTheError() {
        status = 500
        useWifi()
        startTracking()
        waitFor { storedEvents().isNotEmpty() }

        runBlocking { worker(OnDemandTransmitterWorker::class.java).doWork() }

        // each failed post is counted; five of them end the run
        assertEquals(5, uploads.size)
        assertTrue(storedEvents().isNotEmpty())
        waitFor { events.any { it is TransmissionEvent.Error && it.errorCode == 500 } }
    }

    @Test
    fun wifiOnlyTransferWaitsForWifi() {
        startTracking()
        waitFor { storedEvents().isNotEmpty() }

        runBlocking { worker(EventBatchTransmitterWorker::class.java).doWork() }

        assertTrue(uploads.isEmpty())
        assertTrue(storedEvents().isNotEmpty())
    }
}
