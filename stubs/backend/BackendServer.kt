package backend

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.JsonPrimitive
import com.sun.net.httpserver.Headers
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.time.OffsetDateTime
import java.time.temporal.ChronoUnit
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartReader
import okio.Buffer

/**
 * Stand-in: the small working replacement server for every placeholder host the app and its tracking
 * SDK call (the platform, activity and rewards APIs, the older clients' hosts, the lottery URLs, Pusher's
 * auth endpoints, the trackers' OAuth pages and token endpoints and the SDK's event-batch upload). It runs in-process on a free
 * localhost port on the JDK's HTTP server and keeps all state in memory for its life. The app is pointed
 * at it with the system property changers.backend (see WebClientBuilder and the README).
 *
 * Every placeholder host is served at once: a path is routed without its host and without its leading
 * "/api/" or "/api/v1/", so "https://sst.backend.example/api/user/me/" and the older clients'
 * "https://api.example/api/user/me/" reach the same handler.
 */
class BackendServer {
    private var server: HttpServer? = null
    private var executor: ExecutorService? = null
    private var socket: PusherSocket? = null
    private val store = Store()
    private val routes = Routes().also {
        platformRoutes(it, store)
        activityRoutes(it, store)
        rewardsRoutes(it, store)
        giphyRoutes(it)
    }

    /** The event batches the tracking SDK uploaded, each decoded from its gzip body, in arrival order. */
    val eventBatches: List<JsonElement>
        get() = synchronized(store) { store.batches.map { it.body } }

    /** The channels the app's live-event connections subscribed to on the Pusher socket, e.g. "private-user.1001". */
    val liveChannels: Set<String>
        get() = socket?.channels ?: emptySet()

    /** The oldest app build served: a request whose X-Agent names an older version code gets UNSUPPORTED_APP_VERSION. */
    var minimumVersionCode: Int
        get() = synchronized(store) { store.minimumVersionCode }
        set(value) = synchronized(store) { store.minimumVersionCode = value }

    /** The kind of project an organisation's charity runs: "tree" (trees planted) at start, or "cash" (money donated). */
    var charityKind: String
        get() = synchronized(store) { store.charityKind }
        set(value) = synchronized(store) { store.charityKind = value }

    /** The organisations' plan, their account_type_id: 3 (enterprise) at start, or 1 (basic), which has no teams. */
    var accountType: Int
        get() = synchronized(store) { store.accountType }
        set(value) = synchronized(store) { store.accountType = value }

    /** Whether the companies' subscriptions are active: true at start; false ends them. */
    var subscriptionActive: Boolean
        get() = synchronized(store) { store.subscriptionActive }
        set(value) = synchronized(store) { store.subscriptionActive = value }

    /** Whether the companies are child organisations of the global community (parent_id, has_child_organisations): false at start. */
    var companiesInCommunity: Boolean
        get() = synchronized(store) { store.companiesInCommunity }
        set(value) = synchronized(store) { store.companiesInCommunity = value }

    /** Moves the draw date of the catalog's lottery [id]: a test sets one that has passed to have the lottery drawn. */
    fun setDrawDate(id: Long, date: OffsetDateTime) = synchronized(store) {
        store.lotteries.first { it.id == id }.end = date.atZoneSameInstant(serverZone).toOffsetDateTime().truncatedTo(ChronoUnit.SECONDS)
    }

    /**
     * Starts the server on a free localhost port and returns its base URL, e.g. http://127.0.0.1:40123. Its Pusher
     * socket starts on a port of its own, which the system property changers.pusher names for the app.
     */
    fun start(): String {
        val pusher = PusherSocket(store)
        System.setProperty("changers.pusher", "127.0.0.1:${pusher.listen()}")
        synchronized(store) { store.push = pusher::send }
        socket = pusher
        val http = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        val pool = Executors.newCachedThreadPool { task -> Thread(task, "backend-server").apply { isDaemon = true } }
        http.executor = pool
        http.createContext("/") { exchange -> try { answer(exchange) } finally { exchange.close() } }
        http.start()
        server = http
        executor = pool
        return "http://127.0.0.1:${http.address.port}".also { synchronized(store) { store.baseUrl = it } }
    }

    fun stop() {
        socket?.stop(1000)
        socket = null
        System.clearProperty("changers.pusher")
        server?.stop(0)
        executor?.shutdownNow()
        server = null
        executor = null
    }

    private fun answer(exchange: HttpExchange) {
        val reply = try {
            val request = Request.from(exchange)
            val versionCode = request.header("X-Agent")?.let { Regex("""\((\d+)\)""").find(it) }?.groupValues?.get(1)?.toInt()
            if (versionCode != null && versionCode < minimumVersionCode) throw apiError(400, ApiCode.UNSUPPORTED_APP_VERSION)
            val (route, params) = routes.find(request.method, request.segments)
                ?: throw apiError(404, ApiCode.RESOURCE_NOT_FOUND)
            synchronized(store) { route.handler(request, params) }
        } catch (failure: Failure) {
            Reply(failure.status, failure.body)
        } catch (e: Exception) {
            Reply(500, obj("success" to false, "status" to ApiCode.INTERNAL_SERVER_ERROR, "data" to null))
        }
        reply.headers.forEach { (name, value) -> exchange.responseHeaders.add(name, value) }
        exchange.responseHeaders.add("Content-Type", reply.contentType)
        val bytes = reply.bytes
        exchange.sendResponseHeaders(reply.status, if (bytes.isEmpty()) -1 else bytes.size.toLong())
        if (bytes.isNotEmpty()) exchange.responseBody.write(bytes)
    }
}

/** The backend's error codes the app's ApiError knows, for the few this server answers with. */
internal object ApiCode {
    const val INTERNAL_SERVER_ERROR = 2000
    const val INVALID_REQUEST_PARAMETERS = 2001
    const val INVALID_USER_TOKEN = 2002
    const val RESOURCE_NOT_FOUND = 2006
    const val PERMISSION_DENIED = 2020
    const val UNSUPPORTED_APP_VERSION = 2030
    const val INVALID_MOBILITY_TYPE = 2103
    const val DISTANCE_QUOTA_EXCEEDED = 2107
    const val FITBIT_USER_ALREADY_IN_USE = 2112
    const val MISFIT_USER_ALREADY_IN_USE = 2114
    const val GARMIN_USER_ALREADY_IN_USE = 2120
    const val ENTRY_NONEXISTENT = 2140
    const val ENTRY_NOT_ENABLED = 2141
    const val ENTRY_TIMEFRAME_DAILY = 2142
    const val ENTRY_CATEGORY_DAILY_MAXIMUM = 2146
    const val INVALID_LIKE_TYPE = 2150
    const val DEFINE_JOURNEYS_FIRST = 2150
    const val INVALID_CREDENTIALS = 2201
    const val INVALID_PASSPHRASE = 2405
    const val CAN_NOT_LEAVE_ORGANISATION = 2406
    const val TEAM_MAX_LIMIT_REACHED = 2506
    const val TEAM_USER_CANNOT_CREATE = 2507
    const val CANNOT_LEAVE_TEAM = 2508
    const val CANNOT_DELETE_TEAM = 2511
    const val NOT_ENOUGH_RECOINS = 2701
    const val REQUIRED_PARAMETER = 3001
    const val UNIQUE_PARAMETER = 3002
    const val INVALID_EMAIL = 3007
    const val PASSWORDS_DOES_NOT_MATCH = 3016

    // The rewards API's own codes (RewardsWebApi)
    const val NO_REMAINING_OFFER = 10301
    const val NOT_ENOUGH_COINS = 10401
}

internal class Failure(val status: Int, val body: JsonElement) : RuntimeException()

/** The platform's error shape, read by ResponseData, LoginErrorResponse and the WebApi converters. */
internal fun apiError(status: Int, code: Int, details: Any? = null) =
    Failure(status, obj("success" to false, "status" to code, "_details" to details, "data" to null))

/** The rewards API's error shape, read by the offer and lottery screens. */
internal fun rewardsError(status: Int, code: Int, message: String) =
    Failure(status, obj("code" to code, "message" to message))

internal class Reply(
    val status: Int,
    body: Any?,
    val contentType: String = "application/json",
    val headers: Map<String, String> = emptyMap()
) {
    val bytes: ByteArray = when (body) {
        is ByteArray -> body
        null -> ByteArray(0)
        else -> json(body).toString().toByteArray()
    }
}

/** The platform's success wrapper (ResponseData), with the page fields when the answer is paged. */
internal fun ok(data: Any?, page: Page? = null): Reply {
    val answer = obj("success" to true, "status" to 0, "data" to data)
    page?.fields?.forEach { (name, value) -> answer.add(name, json(value)) }
    return Reply(200, answer)
}

/** An answer the app reads without a wrapper. */
internal fun plain(body: Any?) = Reply(200, body)

/** One page of a list, 1-based, with the fields ResponseData and Paged read. */
internal class Page(items: List<Any?>, page: Int, perPage: Int, path: String) {
    private val last = maxOf(1, (items.size + perPage - 1) / perPage)
    private val current = page.coerceIn(1, maxOf(1, last))
    private val from = (current - 1) * perPage
    val items: List<Any?> = items.drop(from).take(perPage)
    val fields = mapOf(
        "current_page" to current, "last_page" to last, "per_page" to perPage, "total" to items.size,
        "from" to if (this.items.isEmpty()) null else from + 1,
        "to" to if (this.items.isEmpty()) null else from + this.items.size,
        "path" to path,
        "next_page_url" to if (current < last) "$path?page=${current + 1}" else null,
        "prev_page_url" to if (current > 1) "$path?page=${current - 1}" else null
    )
}

internal class Request(
    val method: String,
    val segments: List<String>,
    val query: Map<String, String>,
    private val headers: Headers,
    val body: ByteArray,
    val baseUrl: String
) {
    fun header(name: String): String? = headers.getFirst(name)

    val path: String get() = segments.joinToString("/")

    fun int(name: String, default: Int): Int = query[name]?.trim()?.toIntOrNull() ?: default

    fun double(name: String): Double? = query[name]?.toDoubleOrNull()

    /** The body as JSON; an empty or unreadable body counts as an empty object. */
    val json: JsonObject by lazy {
        runCatching { JsonParser.parseString(String(body)).asJsonObject }.getOrDefault(JsonObject())
    }

    /** The body of a RequestData wrapper, or the body itself when it has none. */
    val data: JsonObject get() = json.obj("data") ?: json

    /** A form-encoded body's fields. */
    val form: Map<String, String> by lazy { parseQuery(String(body)) }

    /** The first file part of a multipart body: its bytes and content type. */
    fun file(): Pair<ByteArray, String>? {
        val type = header("Content-Type")?.toMediaTypeOrNull() ?: return null
        val boundary = type.parameter("boundary") ?: return null
        MultipartReader(Buffer().write(body), boundary).use { reader ->
            while (true) {
                val part = reader.nextPart() ?: return null
                val bytes = part.body.readByteArray()
                if (part.headers["Content-Disposition"]?.contains("filename") == true) {
                    return bytes to (part.headers["Content-Type"] ?: "application/octet-stream")
                }
            }
        }
    }

    companion object {
        fun from(exchange: HttpExchange): Request {
            val uri = exchange.requestURI
            // The routes leave out the host and the API's own prefix, see BackendServer.
            val path = (uri.path ?: "/").removePrefix("/api/v1/").removePrefix("/api/").removePrefix("/")
            val segments = path.split("/").map { it.trim() }.filter { it.isNotEmpty() }
            val host = exchange.localAddress
            return Request(
                exchange.requestMethod.uppercase(),
                segments,
                parseQuery(uri.rawQuery ?: ""),
                exchange.requestHeaders,
                exchange.requestBody.readBytes(),
                "http://127.0.0.1:${host.port}"
            )
        }

        private fun parseQuery(raw: String): Map<String, String> =
            raw.split("&").filter { it.contains("=") }.associate {
                val (name, value) = it.split("=", limit = 2)
                URLDecoder.decode(name, "UTF-8").trim() to URLDecoder.decode(value, "UTF-8")
            }
    }
}

internal class Route(val method: String, val pattern: List<String>, val handler: (Request, List<String>) -> Reply)

/** The routing table: "*" in a pattern stands for one path segment, handed to the handler. */
internal class Routes {
    private val routes = mutableListOf<Route>()

    fun get(pattern: String, handler: (Request, List<String>) -> Reply) = add("GET", pattern, handler)
    fun post(pattern: String, handler: (Request, List<String>) -> Reply) = add("POST", pattern, handler)
    fun put(pattern: String, handler: (Request, List<String>) -> Reply) = add("PUT", pattern, handler)
    fun delete(pattern: String, handler: (Request, List<String>) -> Reply) = add("DELETE", pattern, handler)

    private fun add(method: String, pattern: String, handler: (Request, List<String>) -> Reply) {
        routes.add(Route(method, pattern.split("/").filter { it.isNotEmpty() }, handler))
    }

    fun find(method: String, segments: List<String>): Pair<Route, List<String>>? {
        for (route in routes) {
            if (route.method != method || route.pattern.size != segments.size) continue
            val params = mutableListOf<String>()
            val matches = route.pattern.indices.all { i ->
                when (route.pattern[i]) {
                    "*" -> params.add(segments[i])
                    else -> route.pattern[i] == segments[i]
                }
            }
            if (matches) return route to params
        }
        return null
    }
}

// JSON building and reading

internal fun json(value: Any?): JsonElement = when (value) {
    null -> JsonNull.INSTANCE
    is JsonElement -> value
    is Boolean -> JsonPrimitive(value)
    is Double -> if (value == Math.rint(value) && Math.abs(value) < 1e15) JsonPrimitive(value.toLong()) else JsonPrimitive(value)
    is Number -> JsonPrimitive(value)
    is String -> JsonPrimitive(value)
    is Map<*, *> -> JsonObject().apply { value.forEach { (k, v) -> add(k.toString(), json(v)) } }
    is Iterable<*> -> JsonArray().apply { value.forEach { add(json(it)) } }
    else -> JsonPrimitive(value.toString())
}

internal fun obj(vararg fields: Pair<String, Any?>): JsonObject =
    JsonObject().apply { fields.forEach { (name, value) -> add(name, json(value)) } }

private fun JsonObject.value(name: String): JsonElement? = get(name)?.takeUnless { it.isJsonNull }

internal fun JsonObject.obj(name: String): JsonObject? = value(name)?.takeIf { it.isJsonObject }?.asJsonObject
internal fun JsonObject.arr(name: String): List<JsonElement> = value(name)?.takeIf { it.isJsonArray }?.asJsonArray?.toList() ?: emptyList()
internal fun JsonObject.str(name: String): String? = value(name)?.takeIf { it.isJsonPrimitive }?.asString
internal fun JsonObject.long(name: String): Long? = runCatching { value(name)?.asDouble?.toLong() }.getOrNull()
internal fun JsonObject.dbl(name: String): Double? = runCatching { value(name)?.asDouble }.getOrNull()
internal fun JsonObject.bool(name: String): Boolean? = value(name)?.let {
    val p = it.asJsonPrimitive
    if (p.isBoolean) p.asBoolean else if (p.isNumber) p.asInt != 0 else p.asString.equals("true", true)
}
