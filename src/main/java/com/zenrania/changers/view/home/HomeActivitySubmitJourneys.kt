/*
 * Uploads journeys stored in the local Room database and resends waypoints saved from earlier
 * failed uploads. A data-submission sync task runs first. Each stored journey is then sent on its
 * own; once the server accepts one, its local row is deleted and its locations are sent as
 * waypoints under the returned activity id. If that waypoint upload reports an error, the points
 * are saved to the waypoints table. After the loop, the sync time is recorded and saved waypoints
 * are resent in groups by activity, each group being cleared once accepted.
 */
package com.zenrania.changers.view.home

import androidx.lifecycle.lifecycleScope
import com.zenrania.changers.app.App
import com.zenrania.changers.data.storage.couchbase.LastFailure
import com.zenrania.changers.data.storage.couchbase.LastSynced
import com.zenrania.changers.data.web.errorhandling.ApiError
import com.zenrania.changers.data.web.errorhandling.AppError
import com.zenrania.changers.data.web.shared.ServerConfig
import com.zenrania.changers.domain.model.activity.CreateMobilityActivityResponse
import com.zenrania.changers.domain.model.tracking.TransactionType
import com.zenrania.changers.domain.model.tracking.Waypoint
import com.zenrania.changers.domain.model.transaction.ReadTransactions
import com.zenrania.changers.service.auth.AuthStorageService
import com.zenrania.changers.service.sync.SyncTaskFactory
import com.zenrania.changers.service.webapi.errorhandling.BaseCallback
import com.zenrania.changers.shared.stockcallbacks.DummyReadEntityCallback
import com.zenrania.changers.view.shared.RepositoryFactory
import com.zenrania.changers.view.shared.ResourceResolver
import com.zenrania.commonclient.shared.Logger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.joda.time.DateTime
import org.joda.time.DateTimeZone

/**
 * Must run inside a coroutine, since the DAO reads below are called directly in this suspend
 * function.
 */
internal suspend fun HomeActivity.submitJourneysRoutine() {
        SyncTaskFactory(AuthStorageService, this).forDataSubmission().execute()
        val roomDatabase = App.room
        val journeys = roomDatabase.journeyDao().getAllJourney()
        Logger.logIfDebug(Logger.tag(this), "Submitting journeys: ${journeys.size}")
        if (journeys.isNotEmpty()) {
            // Each journey goes in its own request as a one-element list, so a rejected journey
            // does not hold back the rest; the index lets the waypoint handler tell which journey
            // is last.
            journeys.forEachIndexed { index, journey ->
                trackingApi.sendJourneys(listOf(journey), object : BaseCallback<ArrayList<CreateMobilityActivityResponse>>() {
                    override fun onSuccess(result: ArrayList<CreateMobilityActivityResponse>) {
                        // The server has taken the journey, so only its stored copy goes, whatever
                        // becomes of its waypoints.
                        GlobalScope.launch(Dispatchers.IO) {
                            // A journey whose id is null is never deleted here and stays stored.
                            journey.id?.let { roomDatabase.journeyDao().delete(it) }
                        }
                        // If the response list is empty or its first id is null, no waypoint
                        // upload is made for this journey.
                        result.firstOrNull()?.id?.let { activityId ->
                            trackingApi.sendWaypoints(journey.locations, activityId, object : BaseCallback<CreateMobilityActivityResponse>() {
                                override fun onSuccess(res: CreateMobilityActivityResponse) {
                                    // Reloading transactions happens only when the waypoint
                                    // upload for the last journey succeeds. The outcomes of
                                    // earlier journeys do not trigger it.
                                    if (index == journeys.size - 1) {
                                         // The reload range runs from the day of the first stored
                                         // journey's start, taken in UTC, to today in the server's
                                         // timezone, both written as year-month-day strings.
                                         val fromDate = DateTime(journeys.first().startTime, DateTimeZone.UTC).toString("yyyy-MM-dd")
                                        val toDate = DateTime.now(ServerConfig.serverTimezone).toString("yyyy-MM-dd")
                                        ReadTransactions(
                                            DummyReadEntityCallback(),
                                            CoroutineScope(Dispatchers.IO),
                                            lifecycleScope, RepositoryFactory.createTransactionsRepository(),
                                            LastSynced, LastFailure,
                                            fromDate=fromDate, toDate=toDate,
                                            mobilityFilter= TransactionType.mobility().map { it.code },
                                            customCategoryFilter = ResourceResolver.allCustom()
                                        ).perform()
                                    }
                                }

                                override fun onError(error: AppError?, httpStatusCode: Int): Boolean {
                                    // A 200 status reaching onError is treated as accepted, so the
                                    // waypoints are not saved for a retry.
                                    if (httpStatusCode == 200) { return true }
                                    // Each location becomes a Waypoint tagged with the server's
                                    // activity id, so the retry pass below can send it to the same
                                    // activity.
                                    val waypoints = journey.locations.map { Waypoint(activityId, it.timeStamp, it.latitude, it.longitude) }
                                    GlobalScope.launch(Dispatchers.IO) { roomDatabase.waypointsDao().save(waypoints) }
                                    return true
                                }
                            })
                        }
                    }

                    override fun onError(error: AppError?, httpStatusCode: Int): Boolean {
                        // Only the distance-quota error clears the journey table, and it drops
                        // every stored journey, not just this one; any other error leaves the
                        // journey stored for a later run.
                        if (error?.apiError == ApiError.DISTANCE_QUOTA_EXCEEDED) {
                            lifecycleScope.launch(Dispatchers.IO) {
                                roomDatabase.journeyDao().clear()
                            }
                        }
                        return true
                    }
                })
            }
        }
        // The time is recorded once the requests have been started, not when their callbacks
        // finish.
        LastSynced.set("forDataSubmission", System.currentTimeMillis())
        // waypoints
        roomDatabase.waypointsDao().getWaypoints().let { waypoints ->
            if (waypoints.isNotEmpty()) {
                // Grouping by activity id gives one request per activity; for example, five saved
                // waypoints spread over two activities become two uploads.
                waypoints.groupBy { it.activityId }.map { byActivity ->
                    trackingApi.sendWaypoints(
                        byActivity.value.map { it.toLocation() },
                        byActivity.key,
                        object : BaseCallback<CreateMobilityActivityResponse>() {
                            override fun onSuccess(result: CreateMobilityActivityResponse) {
                                lifecycleScope.launch(Dispatchers.IO) {
                                    roomDatabase.waypointsDao().clearByActivityId(byActivity.key)
                                }
                            }

                            override fun onError(error: AppError?, httpStatusCode: Int): Boolean {
                                // As in the journey handler, a 200 status here counts as accepted
                                // and clears the group; any other status keeps its waypoints
                                // stored for another attempt.
                                if (httpStatusCode == 200) {
                                    lifecycleScope.launch(Dispatchers.IO) {
                                        roomDatabase.waypointsDao().clearByActivityId(byActivity.key)
                                    }
                                }
                                return true
                            }
                        }
                    )
                }
            }
        }
}
