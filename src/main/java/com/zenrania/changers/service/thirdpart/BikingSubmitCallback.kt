/*
 * Handles the backend's reply to a submitted batch of biking activities. On success, a coroutine
 * on the IO dispatcher logs each activity that was sent and shows the accepted responses in the
 * handler's log view. It then forces a fresh read of mobility transactions, running from the
 * earliest accepted date to today.
 */
package com.zenrania.changers.service.thirdpart

import com.zenrania.changers.data.storage.couchbase.LastFailure
import com.zenrania.changers.data.storage.couchbase.LastSynced
import com.zenrania.changers.data.web.shared.ServerConfig
import com.zenrania.changers.data.web.tracking.ITrackingApi
import com.zenrania.changers.domain.model.activity.CreateMobilityActivityResponse
import com.zenrania.changers.domain.model.tracking.TransactionType
import com.zenrania.changers.domain.model.transaction.ReadTransactions
import com.zenrania.changers.service.webapi.errorhandling.BaseCallback
import com.zenrania.changers.shared.stockcallbacks.DummyReadEntityCallback
import com.zenrania.changers.view.shared.RepositoryFactory
import com.zenrania.changers.view.shared.ResourceResolver
import com.zenrania.commonclient.shared.Logger
import com.zenrania.commonclient.shared.Utils

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import org.joda.time.DateTime

/**
 * The handler is used only for its optional log view, and the list is what was sent, kept for
 * logging.
 */
internal class BikingSubmitCallback (
    private val handler: BikingDistanceHandler,
    private val list: List<ITrackingApi.ActivityData>
) : BaseCallback<	ArrayList<CreateMobilityActivityResponse>>() {

    override fun onSuccess(result: ArrayList<CreateMobilityActivityResponse>) {

        // GlobalScope binds this work to no lifecycle, so it runs to the end even after the caller
        // is gone.
        GlobalScope.launch(Dispatchers.IO){
            Logger.logIfDebug(GoogleFitReader::class.simpleName, "Google Fit steps submitted: ")
            list.forEach {
                // timeStamp is scaled by 1000, treating it as seconds to print milliseconds, and
                // null prints as 0; for example, 1500 becomes 1500000.
                Logger.logIfDebug(GoogleFitReader::class.simpleName, "Date: ${(it.timeStamp ?: 0L) * 1000L}, Steps: ${it.amount}, Distance: ${it.distance}m")
            }
            handler.logTv?.run {
                // The appends run inside post, so the TextView is changed on its own thread and
                // not on the IO thread.
                post {
                    append("\n THE BACKEND ACCEPTED THOSE BIKING ACTIVITIES: \n")
                    // Numbering starts at 1, so the first response prints as "1.".
                    result.forEachIndexed { index, r ->
                        append("\n${index + 1}. $r\n")
                    }
                    append("\n ======================== \n")
                }
            }

            // Next step: Sync
            val fromDate = Utils.earlierDateFrom(result).toString("yyyy-MM-dd")
            // The sync window runs from the earliest date among the responses to today in the
            // server timezone, with both dates formatted as yyyy-MM-dd.
            val toDate = DateTime.now(ServerConfig.serverTimezone).toString("yyyy-MM-dd")
            // The read is forced, and its result goes to a DummyReadEntityCallback, so this class
            // takes no action on it.
            ReadTransactions(
                DummyReadEntityCallback(), CoroutineScope(Dispatchers.IO), CoroutineScope(Dispatchers.Main),
                RepositoryFactory.createTransactionsRepository(),
                LastSynced, LastFailure,
                fromDate, toDate,
                TransactionType.mobility().map{it.code},
                ResourceResolver.allCustom(),
                forceRefresh = true
            ).perform()
        }

    }

    /**
     * Returns true for every connection error and takes no other action.
     */
    override fun onConnectionError(): Boolean {
        return true
    }
}
