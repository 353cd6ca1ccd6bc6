package com.zenrania.changers.service.pushnotifications

import com.zenrania.changers.app.App
import com.zenrania.changers.data.storage.couchbase.LastSynced
import com.zenrania.changers.view.UicJobs
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.joda.time.DateTime
import org.json.JSONObject
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Issue 5: live in-app events. The home screen subscribes the user's Pusher channel; a ride that another
 * device logs for the user reaches the app as TransactionCreated, and the app re-reads its transactions.
 */
@RunWith(RobolectricTestRunner::class)
class LiveEventsTest : UicJobs() {

    /**
     * The client as a new process has it, built on first use: an earlier test's client (process-wide) is
     * bound to that test's server and token.
     */
    private fun freshPusherClient() {
        runCatching { PusherChannelsClient.disconnect() }
        val type = PusherChannelsClient::class.java
        val lazy = type.getDeclaredField("pusherInstance\$delegate").apply { isAccessible = true }.get(null)
        val build = type.declaredMethods.single { it.name.startsWith("pusherInstance_delegate\$lambda") }.apply { isAccessible = true }
        val unset = Class.forName("kotlin.UNINITIALIZED_VALUE", true, lazy.javaClass.classLoader).getField("INSTANCE").get(null)
        lazy.javaClass.getDeclaredField("initializer").apply { isAccessible = true }.set(lazy, { build.invoke(null) })
        lazy.javaClass.getDeclaredField("_value").apply { isAccessible = true }.set(lazy, unset)
    }

    @Test
    fun rideLoggedElsewhereReachesTheAppLive() {
        val account = account()
        freshPusherClient()
        home()
        waitFor("the user's channel subscribed") { "private-user.${account.user.id}" in server.liveChannels }

        val start = DateTime.now().minusHours(2)
        val logged = backend("activity/create", account.token,
            """{"data":{"list":[{"activity_id":2,"distance":5000,"start_time":"$start","end_time":"${start.plusMinutes(30)}"}]}}""")
        val rideId = JSONObject(logged).getJSONArray("data").getJSONObject(0).getLong("id")
        waitFor("the event handled") { LastSynced.get(PushEvent.EVENT_TRANSACTION_CREATED.name) > 0 }
        waitFor("the ride re-read") {
            runBlocking(Dispatchers.IO) { App.room.transactionDao().getAllTransactions() }.any { it.id == rideId }
        }
    }
}
