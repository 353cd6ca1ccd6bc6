package com.zenrania.changers.domain.usecase.settings

import com.zenrania.changers.domain.model.tracking.TrackingStatus
import com.zenrania.changers.domain.repository.Repository
import com.zenrania.changers.domain.repository.StringVersusTimestampTable
import com.zenrania.changers.domain.usecase.ReadEntity
import kotlinx.coroutines.CoroutineScope

/**
 * preLoad is not overridden here, so the ReadEntity default applies, unlike ReadProfile and
 * ReadUserReferral.
 */
class ReadTrackingSources(callback: Callback<List<TrackingStatus>>,
                          executor: CoroutineScope,
                          mainThread: CoroutineScope,
                          private val repository: Repository<List<TrackingStatus>>,
                          override val lastUpdateTable: StringVersusTimestampTable,
                          override val lastFailureTable: StringVersusTimestampTable,
                          override val forceRefresh: Boolean = false)
    : ReadEntity<List<TrackingStatus>>(callback, executor, mainThread) {

    /**
     * The name is plural "TrackingStatuses", not the class name; keep it unique among ReadEntity
     * subclasses.
     */
    override val entityName: String = "TrackingStatuses"
    override fun loadFunction(): List<TrackingStatus>? = repository.load()

    /**
     * Refresh uses repository.fresh(), while loadFunction reads through load().
     */
    override fun refreshFunction(): List<TrackingStatus>? = repository.fresh()

}
