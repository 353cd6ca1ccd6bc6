package backend

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.pusher.java_websocket.WebSocket
import com.pusher.java_websocket.handshake.ClientHandshake
import com.pusher.java_websocket.server.WebSocketServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicLong

/**
 * Stand-in: Pusher Channels' socket, for the app's live events (PusherChannelsClient), on the WebSocket
 * server of the java-websocket library that pusher-java-client brings. It speaks Pusher's public protocol as far
 * as the app uses it: a new connection gets its socket id (pusher:connection_established), pusher:subscribe
 * is granted (pusher_internal:subscription_succeeded) only with the auth that broadcasting/auth signed for that
 * socket and channel, pusher:ping gets pusher:pong, and the events the server pushes to a user go to the
 * connections subscribed to the user's channel, their data as a string. BackendServer starts it beside the
 * HTTP server and points the app at it with the system property changers.pusher (host:port).
 */
internal class PusherSocket(private val store: Store) : WebSocketServer(InetSocketAddress(InetAddress.getLoopbackAddress(), 0)) {
    private val nextId = AtomicLong(1000)

    /** Each open connection's socket id and the channels it subscribed to. */
    private val sockets = ConcurrentHashMap<WebSocket, Pair<String, MutableSet<String>>>()

    /** The channels that open connections subscribed to. */
    val channels: Set<String> get() = sockets.values.flatMap { it.second }.toSet()

    /** Starts listening on a free localhost port and returns the port. */
    fun listen(): Int {
        start()
        val deadline = System.currentTimeMillis() + 10_000
        while (port <= 0 && System.currentTimeMillis() < deadline) Thread.sleep(5)
        return port.takeIf { it > 0 } ?: error("the Pusher socket did not start")
    }

    /** Pushes [event] to the connections subscribed to [user]'s private channel. */
    fun send(user: User, event: String, data: JsonObject) {
        val channel = "private-user.${user.id}"
        sockets.forEach { (connection, socket) -> if (channel in socket.second) connection.send(frame(event, channel, data.toString())) }
    }

    override fun onOpen(connection: WebSocket, handshake: ClientHandshake) {
        val socketId = "${nextId.incrementAndGet()}.${nextId.incrementAndGet()}"
        sockets[connection] = socketId to ConcurrentHashMap.newKeySet()
        connection.send(frame("pusher:connection_established", null, obj("socket_id" to socketId, "activity_timeout" to 120).toString()))
    }

    override fun onMessage(connection: WebSocket, message: String) {
        val (socketId, subscribed) = sockets[connection] ?: return
        val json = runCatching { JsonParser.parseString(message).asJsonObject }.getOrNull() ?: return
        // The client sends data as an object; Pusher also takes it as a string holding the object.
        val data = json.get("data")?.let { if (it.isJsonPrimitive) JsonParser.parseString(it.asString) else it }
            ?.takeIf { it.isJsonObject }?.asJsonObject ?: JsonObject()
        val channel = data.str("channel")
        when (json.str("event")) {
            "pusher:ping" -> connection.send(frame("pusher:pong", null, "{}"))
            "pusher:subscribe" -> if (channel != null && data.str("auth") == store.pusherAuth(socketId, channel)) {
                subscribed.add(channel)
                connection.send(frame("pusher_internal:subscription_succeeded", channel, "{}"))
            } else {
                connection.send(frame("pusher:error", null, obj("message" to "Invalid signature for channel $channel", "code" to null)))
            }
            "pusher:unsubscribe" -> subscribed.remove(channel)
        }
    }

    override fun onClose(connection: WebSocket, code: Int, reason: String?, remote: Boolean) {
        sockets.remove(connection)
    }

    override fun onError(connection: WebSocket?, ex: Exception) {}

    private fun frame(event: String, channel: String?, data: Any) =
        obj("event" to event, "data" to data).apply { channel?.let { addProperty("channel", it) } }.toString()
}
