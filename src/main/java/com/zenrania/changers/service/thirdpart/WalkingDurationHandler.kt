/*
 * Turns per-day step and duration data into walking activities and submits them to the tracking
 * API. If the map is empty, it only reports that no walking was found. If there is data, the
 * activities are logged, echoed to an optional TextView, and sent together with the result of
 * AuthStorageService.load(). On success, an IO coroutine forces a mobility transaction read for
 * the accepted date range and appends the accepted results to the view. When the context is a
 * TopLevelActivity, it also starts a refresh on the main dispatcher.
 */
package com.zenrania.changers.service.thirdpart

import android.content.Context
import android.widget.TextView

import com.zenrania.changers.data.storage.couchbase.LastFailure
import com.zenrania.changers.data.storage.couchbase.LastSynced
import com.zenrania.changers.data.web.errorhandling.AppError
import com.zenrania.changers.data.web.shared.ServerConfig
import com.zenrania.changers.data.web.tracking.ITrackingApi
import com.zenrania.changers.domain.model.activity.CreateMobilityActivityResponse
import com.zenrania.changers.domain.model.shared.Distance
import com.zenrania.changers.domain.model.tracking.TrackingSource
import com.zenrania.changers.domain.model.tracking.TransactionType
import com.zenrania.changers.domain.model.transaction.ReadTransactions
import com.zenrania.changers.service.auth.AuthStorageService
import com.zenrania.changers.service.webapi.errorhandling.BaseCallback
import com.zenrania.changers.shared.stockcallbacks.DummyReadEntityCallback
import com.zenrania.changers.view.main.TopLevelActivity
import com.zenrania.changers.view.shared.RepositoryFactory
import com.zenrania.changers.view.shared.ResourceResolver
import com.zenrania.commonclient.shared.Logger
import com.zenrania.commonclient.shared.Utils

import kotlin.math.roundToInt

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.LocalDate

import java.util.concurrent.TimeUnit

/**
 * Implemented as a function type so it can be passed directly wherever a (Map<LocalDate,
 * List<Int>>) -> Unit consumer is expected.
 */
class WalkingDurationHandler (
    private val reader: GoogleFitReader,
    private val logTv: TextView?,
    private val context: Context
) : (Map<LocalDate, List<Int>>) -> Unit {
    override fun invoke(stepsDuration: Map<LocalDate, List<Int>>) {
        // Each list must hold at least two values: index 0 is the step count and index 1 is
        // minutes. A shorter list throws IndexOutOfBoundsException. For example, [5000, 45] gives
        // amount 5000 and seconds 2700. Start and end are both noon of that day in the device's
        // default timezone, and output order follows the map's iteration order.
        val activityList = stepsDuration.map{
            ITrackingApi.ActivityData(
                    TrackingSource.GOOGLE_FIT.code,
                    TransactionType.ACTIVITY_WALKING.code.toLong(),
                    distance = Distance.fromSteps(it.value[0].toDouble()).meters.roundToInt(),
                    amount = it.value[0],
                    startTime = it.key.toDateTimeAtStartOfDay(DateTimeZone.getDefault()).plusHours(12).toString(),
                    endTime = it.key.toDateTimeAtStartOfDay(DateTimeZone.getDefault()).plusHours(12).toString(),
                    seconds = TimeUnit.MINUTES.toSeconds(it.value[1].toLong())
            )
        }

        // An empty map sends no request, so nothing is submitted and no sync is triggered.
        if(activityList.isNotEmpty()){
            for ((i, activity) in activityList.withIndex()) {
                Logger.logIfDebug(GoogleFitReader.TAG, "\n${i + 1}. $activity\n")
            }
            logTv?.run {
                // post queues runnables in order, so the header always appears above the activity
                // list.
                post(SubmittingHeaderAppender(this))
                post(ActivityListAppender(this, activityList))
            }

            // The auth value is loaded once here, when the request is made.
            reader.trackingApi.sendActivities(activityList, object : BaseCallback<ArrayList<CreateMobilityActivityResponse>>() {

                override fun onSuccess(result: ArrayList<CreateMobilityActivityResponse>) {
                    // The success work runs on IO in GlobalScope, so it is not cancelled with the
                    // context.
                    GlobalScope.launch(Dispatchers.IO){
                        Logger.logIfDebug(GoogleFitReader::class.simpleName, "Google Fit steps submitted: ")
                        result.forEach {
                            Logger.logIfDebug(
                                    GoogleFitReader::class.simpleName,
                                    "Walking -> date: ${it.startTime}, Steps: ${it.amount}, Distance: ${it.distance}m"
                            )
                        }

                        // Sync data:
                        val fromDate = Utils.earlierDateFrom(result).toString("yyyy-MM-dd")
                        // The sync window runs from the earliest response date to today in the
                        // server timezone, both as yyyy-MM-dd.
                        val toDate = DateTime.now(ServerConfig.serverTimezone).toString("yyyy-MM-dd")
                        // forceRefresh is set, and the dummy callback means no result is handled
                        // here.
                        ReadTransactions(
                            DummyReadEntityCallback(), CoroutineScope(Dispatchers.IO), CoroutineScope(Dispatchers.Main),
                            RepositoryFactory.createTransactionsRepository(),
                            LastSynced, LastFailure,
                            fromDate, toDate,
                            TransactionType.mobility().map{it.code},
                            ResourceResolver.allCustom(),
                            forceRefresh = true
                        ).perform()

                        // End Sync

                        logTv?.post(AcceptedActivitiesAppender(logTv, result))

                        // The smart cast lets the context be passed as a TopLevelActivity; any
                        // other context gets no refresh.
                        if(context is TopLevelActivity){
                            Logger.logIfDebug(GoogleFitReader::class.simpleName, "Calling Refresh")
                            // A new Main coroutine is launched because the surrounding code is
                            // running on IO.
                            GlobalScope.launch(Dispatchers.Main){
                                RefreshAfterSubmit(context).refresh()
                            }
                        }
                    }
                }


                // Returns true for every error, whatever the status code, with no logging.
                override fun onError(error: AppError?, httpStatusCode: Int): Boolean {
                    return true
                }

                // Returns true for every connection error and does nothing else.
                override fun onConnectionError(): Boolean {
                    return true
                }
            },
                AuthStorageService.load())

        } else{
            // logTv is a val, so the null check made by ?. still holds inside the lambda.
            logTv?.post {
                logTv.append("\n NO WALKING ACTIVITIES FOUND\n")
            }
            Logger.logIfDebug(GoogleFitReader::class.simpleName, "Google Fit provided no steps. ")
        }

    }
}
