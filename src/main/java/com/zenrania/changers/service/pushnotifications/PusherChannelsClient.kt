/*
 * Keeps one Pusher Channels connection that receives per-user realtime events on a private
 * channel. The connection is built lazily with an HTTP authorizer whose headers come from the
 * stored credentials. subscribe refreshes those headers, connects, and subscribes the user's
 * channel once, binding each requested PushEvent to a Listener. Listener drops events that come
 * from another channel or have unknown names, reports them to analytics, and passes the rest on as
 * PushEvent values. clear unsubscribes the profile's channel and disconnects.
 */
package com.zenrania.changers.service.pushnotifications

import android.os.Bundle
import android.util.Log
import com.zenrania.changers.app.App
import com.zenrania.changers.data.web.shared.authHeaderFrom
import com.zenrania.changers.data.web.shared.toBackend
import com.zenrania.changers.domain.model.profile.Profile
import com.zenrania.changers.service.auth.AuthStorageService
import com.zenrania.changers.service.update.AppUpdatedReceiver
import com.zenrania.commonclient.service.analytics.AnalyticsService
import com.zenrania.commonclient.shared.Logger
import com.pusher.client.Pusher
import com.pusher.client.PusherOptions
import com.pusher.client.channel.PrivateChannelEventListener
import com.pusher.client.util.HttpAuthorizer
import okhttp3.HttpUrl.Companion.toHttpUrl

object PusherChannelsClient {
    private const val DISABLE_PUSHER = false

    private const val KEY = "YOUR_PUSHER_KEY"
    private const val SECRET = "YOUR_PUSHER_SECRET"
    private const val CHANNEL_PREFIX = "private-user."
    private const val APP_ID = "YOUR_PUSHER_APP_ID"
    private const val CLUSTER = "eu"

    /**
     * For user 42 this gives private-user.42; the private- prefix makes Pusher authorize the
     * channel through the authorizer.
     */
    fun channelOf(userId: Long) = "$CHANNEL_PREFIX$userId"

    /** The authorizer of [pusherInstance], set when that is built. */
    private lateinit var authorizer: HttpAuthorizer

    /**
     * Needs pusherInstance to be built first, since that is where authorizer is assigned; an
     * earlier call throws UninitializedPropertyAccessException.
     */
    private fun refreshAuthHeaders() {
        authorizer.setHeaders(
            mapOf(
                "Authorization" to authHeaderFrom(AuthStorageService.load()),
                "X-Agent" to App.xAgent()
            )
        )
    }

    /**
     * Built on first use. The Authorization header is read again from AuthStorageService on each
     * subscribe.
     */
    private val pusherInstance: Pusher by lazy {
        val options = PusherOptions()
        options.setCluster(CLUSTER)
        val authRequest = HttpAuthorizer(toBackend("https://push.example/api/broadcasting/auth".toHttpUrl()).toString())
        // Kept so that refreshAuthHeaders can replace the headers later without rebuilding the
        // Pusher instance.
        authorizer = authRequest
        val headerMap = mapOf(
            "Authorization" to authHeaderFrom(AuthStorageService.load()),
            "X-Agent" to App.xAgent()
        )
        authRequest.setHeaders(headerMap)
        options.setAuthorizer(authRequest)
        options.setEncrypted(true)
        // The setting: changers.pusher (host:port of the replacement server's socket) points the
        // socket at this machine; unset, Pusher's cluster stands.
        System.getProperty("changers.pusher")?.let {
            // For a value such as myhost:6001 the host becomes myhost and the WebSocket port 6001,
            // with encryption off. A value without a colon makes substringAfter return the whole
            // string, so toInt throws.
            options.setHost(it.substringBefore(':')).setWsPort(it.substringAfter(':').toInt()).setEncrypted(false)
        }

        Pusher(KEY, options).also {
            Logger.logIfDebug(
                PusherChannelsClient::class.simpleName, "Will authorize pusher. \n" +
                        "\tCluster: $CLUSTER\n" +
                        "\tAuth endpoint: https://push.example/api/broadcasting/auth\n" +
                        "\tAuthorization: <hidden>\n" +
                        "\tX-Agent: ${App.xAgent()}"
            )
        }
    }

    /**
     * Single permit, so only one thread at a time runs the check-then-subscribe sequence in
     * subscribe.
     */
    private val subscribeLock = java.util.concurrent.Semaphore(1)

    /**
     * A null profile leaves channelId null. Unsubscribe and disconnect failures are caught
     * separately, so a failed unsubscribe still lets the disconnect run.
     */
    fun clear(prof: Profile?) {
        val userId = prof?.user?.id
        var channelId: String? = null
        if (userId != null) {
            channelId = channelOf(userId)
        }

        Logger.logIfDebug(
            PusherChannelsClient::class.simpleName,
            "Unsubscribing from channel $channelId"
        )
        runCatching { pusherInstance.unsubscribe(channelId) }
            .onFailure { Logger.e(AppUpdatedReceiver::class.simpleName, it) }

        Logger.logIfDebug(PusherChannelsClient::class.simpleName, "Disconnecting pusher")
        runCatching { pusherInstance.disconnect() }
            .onFailure { Logger.e(AppUpdatedReceiver::class.simpleName, it) }
    }

    fun disconnect() {
        Logger.logIfDebug(PusherChannelsClient::class.simpleName, "Disconnecting pusher")
        pusherInstance.disconnect()
    }

    fun subscribe(userId: Long, events: Collection<PushEvent>, listener: Listener) {
        Logger.logIfDebug(PusherChannelsClient::class.simpleName, "Connecting pusher")
        // Reading pusherInstance first forces the lazy build, which sets authorizer before
        // refreshAuthHeaders puts the current credentials on it ahead of connecting.
        val pusher = pusherInstance
        refreshAuthHeaders()
        pusher.connect()
        val channelName = channelOf(userId)
        try {
            subscribeLock.acquire()

            //true private channel event handling
            val privateChannel = pusherInstance.getPrivateChannel(channelName)
            // Subscribing only when the channel is absent or unsubscribed keeps repeated calls
            // from subscribing twice; the lock stops two threads from passing this check together.
            if (privateChannel == null || !privateChannel.isSubscribed) {
                try {
                    //We sub to private channel!!!
                    val subChannel = pusherInstance.subscribePrivate(channelName, listener)
                    //We bind to events.
                    for (event in events) {
                        subChannel.bind(event.toString(), listener)
                        Logger.logIfDebug(
                            PusherChannelsClient::class.simpleName,
                            "Subscribing user $userId to $channelName, event $event"
                        )
                    }
                } catch (iae: IllegalArgumentException) {
                    // An IllegalArgumentException from subscribing or binding is taken to mean the
                    // channel is already subscribed, and it is only logged.
                    Logger.logIfDebug(
                        PusherChannelsClient::class.simpleName,
                        "Already subscribed to $channelName"
                    )
                }
            }
        } catch (e: Exception) {
            Logger.e(PusherChannelsClient::class.simpleName, e)
        } finally {
            // Released in finally so that a thrown exception cannot leave the permit held and
            // block later subscribe calls.
            subscribeLock.release()
        }
    }

    /**
     * Subclasses implement only the PushEvent overload of onEvent; the raw Pusher callbacks are
     * final, so the channel and event checks always run first.
     */
    abstract class Listener(
        private val analyticsService: AnalyticsService,
        private val userId: Long
    ) : PrivateChannelEventListener {

        final override fun onEvent(channelName: String?, eventName: String?, data: String?) {
            Logger.logIfDebug(
                PusherChannelsClient::class.simpleName,
                "EVENT $eventName RECEIVED ON CHANNEL $channelName. Data: $data"
            )

            // Drops events from any channel but this listener's user; a listener for user 42
            // ignores private-user.7.
            if (channelName != channelOf(userId)) {
                Logger.logIfDebug(
                    PusherChannelsClient::class.simpleName,
                    "Invalid channel: $channelName"
                )
                val bundle = Bundle().apply {
                    putString("channel", channelName.toString())
                }
                analyticsService.sendCustomEvent("invalid_pusher_channel", bundle)
                return
            }

            // A null or unrecognised name such as Foo yields null and is reported as
            // unknown_pusher_event; TreesPlanted maps to EVENT_TREES_PLANTED.
            val evt = eventName?.let { PushEvent.fromString(it) }
            if (evt == null) {
                Logger.logIfDebug(
                    PusherChannelsClient::class.simpleName,
                    "Unknown event: $eventName"
                )
                val bundle = Bundle().apply {
                    putString("event", eventName.toString())
                }
                analyticsService.sendCustomEvent("unknown_pusher_event", bundle)
                return
            }
            onEvent(evt, data)
        }

        final override fun onAuthenticationFailure(message: String?, ex: Exception?) {
            Logger.logIfDebug(
                PusherChannelsClient::class.simpleName,
                "Authentication failed: $message\n ${ex?.let { Log.getStackTraceString(it) }}"
            )
            // Wrapped in PusherAuthenticationFailure so that the error log holds one exception
            // with both the message and the cause.
            Logger.e(
                PusherChannelsClient::class.simpleName,
                PusherAuthenticationFailure(message, ex)
            )
        }

        override fun onSubscriptionSucceeded(channelName: String?) {
            Logger.logIfDebug(
                PusherChannelsClient::class.simpleName,
                "Successfully subscribed to: $channelName"
            )
        }

        abstract fun onEvent(event: PushEvent, data: String?)
    }
}
