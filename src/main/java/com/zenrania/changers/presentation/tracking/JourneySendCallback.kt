/*
 * Handles the server's reply to a journey upload. On success it deletes the locally stored journey
 * in the background, then uploads the journey's waypoints under the first returned activity id. If
 * the waypoint upload succeeds, it forces a refresh of mobility transactions up to today. If that
 * upload fails with a non-200 status, the waypoints are saved locally instead. Both error handlers
 * return true.
 */
package com.zenrania.changers.presentation.tracking

import com.zenrania.changers.data.storage.couchbase.LastFailure
import com.zenrania.changers.data.storage.couchbase.LastSynced
import com.zenrania.changers.data.storage.room.AppDatabase
import com.zenrania.changers.data.web.errorhandling.AppError
import com.zenrania.changers.data.web.shared.ServerConfig
import com.zenrania.changers.domain.model.activity.CreateMobilityActivityResponse
import com.zenrania.changers.domain.model.tracking.Journey
import com.zenrania.changers.domain.model.tracking.TransactionType
import com.zenrania.changers.domain.model.tracking.Waypoint
import com.zenrania.changers.domain.model.transaction.ReadTransactions
import com.zenrania.changers.service.webapi.errorhandling.BaseCallback
import com.zenrania.changers.service.webapi.tracking.TrackingApi
import com.zenrania.changers.shared.stockcallbacks.DummyReadEntityCallback
import com.zenrania.changers.view.shared.RepositoryFactory
import com.zenrania.changers.view.shared.ResourceResolver
import com.zenrania.commonclient.shared.Utils

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import org.joda.time.DateTime

internal class JourneySendCallback(val journey: Journey,
                                   val database: AppDatabase,
                                   val trackingApi: TrackingApi) : BaseCallback<java.util.ArrayList<CreateMobilityActivityResponse>>() {

    override fun onSuccess(result: java.util.ArrayList<CreateMobilityActivityResponse>) {
        // Deletion runs on the IO dispatcher and is not awaited, so the waypoint upload below
        // starts without waiting for it; a journey with a null id is never deleted.
        GlobalScope.launch(Dispatchers.IO) {
            journey.id?.let {
                database.journeyDao().delete(it)
            }
        }

        // An empty response list or a null first id skips the waypoint upload entirely, leaving
        // only the deletion.
        result.firstOrNull()?.id?.let { activityId ->
            trackingApi.sendWaypoints(journey.locations, activityId, object : BaseCallback<CreateMobilityActivityResponse>() {
                override fun onSuccess(waypointsResponse: CreateMobilityActivityResponse) {
                    // Dates are formatted as yyyy-MM-dd. The window starts at the date
                    // Utils.earlierDateFrom picks from the upload responses and ends today in the
                    // server timezone.
                    val startDateString = Utils.earlierDateFrom(result).toString("yyyy-MM-dd")
                    val endDateString = DateTime.now(ServerConfig.serverTimezone).toString("yyyy-MM-dd")
                    // Reads only transactions whose type codes are mobility types, with
                    // forceRefresh set; the outcome goes to DummyReadEntityCallback.
                    ReadTransactions(DummyReadEntityCallback(), CoroutineScope(Dispatchers.IO), CoroutineScope(Dispatchers.IO),
                            RepositoryFactory.createTransactionsRepository(), LastSynced, LastFailure,
                            startDateString, endDateString, TransactionType.mobility().map { it.code },
                            ResourceResolver.allCustom(), forceRefresh = true
                    ).perform()
                }

                override fun onError(error: AppError?, httpStatusCode: Int): Boolean {
                    // Waypoints are persisted only for non-200 statuses; an error reported with
                    // status 200 drops them.
                    if (httpStatusCode != 200) {
                        GlobalScope.launch(Dispatchers.IO) {
                            // Each location becomes a Waypoint keyed to activityId, keeping its
                            // timestamp, latitude and longitude.
                            database.waypointsDao().save(journey.locations.map { Waypoint(activityId, it.timeStamp, it.latitude, it.longitude) })
                        }
                    }
                    return true
                }
            })
        }
    }

    /**
     * A failed journey upload never reaches the delete, so the journey saved before sending stays
     * in the database.
     */
    override fun onError(error: AppError?, httpStatusCode: Int): Boolean {
        return true
    }
}
