/*
 * Sets up ReadEntity to read the list of tracking statuses from one repository, and adds a
 * HomeActivity helper that builds the use case for that activity. The helper makes the callback
 * from the activity, runs the work on an IO scope, delivers results through the activity's
 * lifecycleScope, and passes LastSynced and LastFailure as the update and failure tables.
 */
package com.zenrania.changers.domain.usecase.settings

import androidx.lifecycle.lifecycleScope
import com.zenrania.changers.data.storage.couchbase.LastFailure
import com.zenrania.changers.data.storage.couchbase.LastSynced
import com.zenrania.changers.domain.model.tracking.TrackingStatus
import com.zenrania.changers.domain.repository.Repository
import com.zenrania.changers.domain.repository.StringVersusTimestampTable
import com.zenrania.changers.domain.usecase.ReadEntity
import com.zenrania.changers.domain.usecase.settings.ReadTrackingSources
import com.zenrania.changers.view.home.HomeActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

class ReadTrackingSources(callback: Callback<List<TrackingStatus>>,
                          executor: CoroutineScope,
                          mainThread: CoroutineScope,
                          private val repository: Repository<List<TrackingStatus>>,
                          override val lastUpdateTable: StringVersusTimestampTable,
                          override val lastFailureTable: StringVersusTimestampTable,
                          override val forceRefresh: Boolean = false)
    : ReadEntity<List<TrackingStatus>>(callback, executor, mainThread) {

    override val entityName: String = "TrackingStatuses"
    override fun loadFunction(): List<TrackingStatus>? = repository.load()

    override fun refreshFunction(): List<TrackingStatus>? = repository.fresh()

}

/**
 * Each call creates a new IO scope that no lifecycle cancels, while delivery goes through
 * lifecycleScope, whose coroutines end when the activity is destroyed; the use case is only built
 * here, not started.
 */
fun HomeActivity.readTrackingSources() =
    ReadTrackingSources(
        TrackingSourcesCallback(this),
        CoroutineScope(Dispatchers.IO),
        lifecycleScope,
        trackingStatusRepository,
        LastSynced,
        LastFailure
    )
