/*
 * Uses UicJobs helpers to create accounts, open home and call the backend. It then watches the
 * server's list of subscribed channels and the app's Room data. The first test creates an activity
 * record through the backend and waits until the TransactionCreated event is marked handled and
 * the record appears in Room. The second test signs in another user and expects a channel named
 * with that user's id.
 */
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
 * Live in-app events. The home screen subscribes the user's Pusher channel; a ride that another
 * device logs for the user reaches the app as TransactionCreated, and the app re-reads its transactions.
 */
@RunWith(RobolectricTestRunner::class)
class LiveEventsTest : UicJobs() {

    @Test
    fun rideLoggedElsewhereReachesTheAppLive() {
        val account = account()
        home()
        // Channel names follow private-user.<id>, so the check is an exact name match.
        waitFor("the user's channel subscribed") { "private-user.${account.user.id}" in server.liveChannels }

        val start = DateTime.now().minusHours(2)
        // The activity starts two hours ago and lasts 30 minutes, with a distance of 5000.
        val logged = backend("activity/create", account.token,
            """{"data":{"list":[{"activity_id":2,"distance":5000,"start_time":"$start","end_time":"${start.plusMinutes(30)}"}]}}""")
        // The server's reply gives the new record's id, which is later looked for in Room.
        val rideId = JSONObject(logged).getJSONArray("data").getJSONObject(0).getLong("id")
        // LastSynced for the event's name rises above 0 once the app has handled that event.
        waitFor("the event handled") { LastSynced.get(PushEvent.EVENT_TRANSACTION_CREATED.name) > 0 }
        waitFor("the ride re-read") {
            runBlocking(Dispatchers.IO) { App.room.transactionDao().getAllTransactions() }.any { it.id == rideId }
        }
    }

    @Test
    fun aSecondUserSignedInLaterGetsTheirOwnChannel() {
        val first = account()
        home()
        waitFor("the first user's channel subscribed") { "private-user.${first.user.id}" in server.liveChannels }
        // A second account, opened after the first, must get a channel named with its own id.
        val second = account(firstname = "Grace")
        home()
        waitFor("the second user's channel subscribed") { "private-user.${second.user.id}" in server.liveChannels }
    }
}
