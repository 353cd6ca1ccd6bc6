/*
 * Uploads stored events to the tracker API as compressed JSON batches, with a mutex so only one
 * flush runs at a time on this singleton. A flush resets the failure state, then loads events
 * recorded before a cutoff, wraps them in an EventBatch carrying the generator's id and counter,
 * and posts them with the authorization header and user agent. A successful response deletes the
 * sent rows, so the next load returns later ones. Failed responses and exceptions raise
 * failureCount instead. Each response publishes a Transmission to the messenger and a
 * TransmissionBusEvent to the bus.
 */
package app.network2

import app.bus.EventBusHub
import app.bus.TransmissionBusEvent
import event2.Transmission
import app.eventbus.EventMessenger
import app.serialization.EventJson
import app.sensors.ConnectivityChecker
import config.EventStore
import app.tracker.SessionIdGenerator
import app.tracker.UserAgentProvider
import app.tracking2.Debugger
import de.solvaren.tracker.TransmissionEvent
import de.solvaren.tracker.internal.network.EventBatch
import entity.EventEntity
import java.io.IOException
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.JsonElement
import okhttp3.RequestBody
import retrofit2.Response

@Singleton
class EventTransmitter @Inject constructor(
    private val trackerApi: TrackerApi,
    private val eventsRepository: EventStore,
    private val jsonConverter: EventJson,
    private val connectivityServiceManager: ConnectivityChecker,
    private val compressor: GzipBodyEncoder,
    private val identifier: UserAgentProvider,
    private val idGenerator: SessionIdGenerator,
    private val eventBus: EventBusHub,
    private val messenger: EventMessenger,
    private val debugger: Debugger,
) {
    /**
     * Reset to 0 by each flush; thrown exceptions and non-successful responses both add one, and
     * at 5 every further chunk is skipped.
     */
    private var failureCount = 0
    /**
     * Copied from includeAllNetworks; while true, sending is skipped whenever Wi-Fi is not
     * connected.
     */
    private var forced = false
    private val mutex = Mutex()

    private val isBackedOff
        get() = failureCount >= 5

    private val shouldSkipSend: Boolean
        get() = isBackedOff || isWaitingForNetwork

    private val isWaitingForNetwork
        get() = forced && !connectivityServiceManager.isWifiConnected()

    /**
     * With batchSize set, exactly one chunk of that size is attempted; with null, chunks of
     * fallbackSize repeat until a skip or an empty load. The check throws for fallbackSize <= 0
     * even when batchSize is given.
     */
    suspend fun flush(recordedBefore: Long, includeAllNetworks: Boolean, batchSize: Int? = null, fallbackSize: Int = 20_000) {
        mutex.withLock {
            val useProvidedBatchSize = batchSize != null
            check(fallbackSize > 0) { "Invalid batch size: $fallbackSize" }

            failureCount = 0
            forced = includeAllNetworks

            if (useProvidedBatchSize) {
                sendNextChunk(recordedBefore, batchSize!!)
            } else {
                while (true) {
                    // The loop ends only through sendNextChunk returning true: successes shrink
                    // the stored rows, and a server that fails every time stops it after five
                    // posts.
                    if (sendNextChunk(recordedBefore, fallbackSize)) {
                        break
                    }
                }
            }
        }
    }

    /** Returns true when nothing more should be sent in this run */
    private suspend fun sendNextChunk(recordedBefore: Long, batchLimit: Int): Boolean {
        val events = eventsRepository.loadEvents(recordedBefore, batchLimit)
        // Events are loaded before the skip check, and an empty result also ends the run.
        if (shouldSkipSend || events.isEmpty()) return true
        uploadEventsSuspend(events, recordedBefore)
        return false
    }

    private suspend fun uploadEventsSuspend(events: List<EventEntity>, recordedBefore: Long) {
        val batchBody = buildBatch(events, recordedBefore)
        val response = postBatch(batchBody) ?: return

        if (!response.isSuccessful) {
            failureCount++
            handleError(response)
        } else {
            // Advances the generator state that buildBatch reads, before the sent rows are
            // deleted.
            idGenerator.createId().also { idGenerator.incrementCounter() }
            eventsRepository.deleteEvents(events)
            handleSuccess(response, events)
        }
    }

    private suspend fun postBatch(body: EventBatch): Response<Unit>? {
        val bearerToken = identifier.authorizationHeader
        val userAgent = identifier.toJson()
        val requestBody: okhttp3.RequestBody = body.toRequestBody()

        return try {
            // Inside the try, a missing token is logged and counted as a failure like a network
            // exception, and null is returned.
            check(bearerToken != null) { "The user JWT token has not been specified." }
            trackerApi.sendEvents(bearerToken, userAgent, requestBody)
        } catch (e: Exception) {
            failureCount++
            val message = "Event batch transmission exception: ${e::class.java.canonicalName}"
            debugger.log(Debugger.Category.TRANSMISSION, message)
            null
        }
    }

    private fun handleSuccess(response: Response<Unit>, events: List<EventEntity>) {
        response.raw().receivedResponseAtMillis.also { receivedAt ->
            val startedAt = events.first().trackedAtMs
            val endedAt = events.last().trackedAtMs
            val status = TransmissionEvent.Success(receivedAt, startedAt, endedAt)
            postStatus(receivedAt, true)
            eventBus.publish(TransmissionBusEvent(status))
        }
    }

    private fun handleError(response: Response<Unit>) {
        response.raw().receivedResponseAtMillis.also { receivedAt ->
            val status = TransmissionEvent.Error(receivedAt, response.code(), response.readErrorBody())
            postStatus(receivedAt, false)
            debugger.log(Debugger.Category.TRANSMISSION, status.describe())
            eventBus.publish(TransmissionBusEvent(status))
        }
    }

    private fun postStatus(receivedAt: Long, success: Boolean) {
        val event = Transmission(receivedAt, success)
        messenger.publish(event)
    }

    private fun Response<Unit>.readErrorBody(): String =
        try {
            // An IOException while reading the body gives an empty message instead of failing the
            // handler.
            errorBody()?.string().orEmpty()
        } catch (e: IOException) {
            ""
        }

    private fun EventBatch.toRequestBody(): RequestBody {
        val format = jsonConverter.json
        val batchJson = format.encodeToString(this)
        // Encoded with the injected Json instance, then passed to the compressor to build the
        // body.
        return compressor.toRequestBody(batchJson)
    }

    /**
     * bufferEnd is the recordedBefore cutoff given to flush.
     */
    private fun buildBatch(events: List<EventEntity>, bufferEnd: Long) =
        EventBatch(
            idGenerator.getOrCreateId(),
            idGenerator.counter,
            bufferEnd,
            events.toJsonElements(),
        )

    private fun TransmissionEvent.Error.describe() =
        "error_code: $errorCode, error_message: $errorMessage"

    private fun List<EventEntity>.toJsonElements(): List<JsonElement> =
        this.map { jsonConverter.parse(it.payload) }

    companion object
}
