/*
 * Tells ReadEntity how to obtain notification stats. Loading and refreshing both run
 * repository.fresh(), so they return the same kind of result, and the update and failure tables
 * are supplied by the caller.
 */
package com.zenrania.changers.domain.usecase.notification

import com.zenrania.changers.domain.model.notification.NotificationStats
import com.zenrania.changers.domain.repository.Repository
import com.zenrania.changers.domain.repository.StringVersusTimestampTable
import com.zenrania.changers.domain.usecase.ReadEntity

import java.io.IOException

import kotlinx.coroutines.CoroutineScope

/**
 * Read notification's stats. Both loading and refreshing fetch fresh data from the repository.
 */
class ReadNotificationStats(
    callback: ReadEntity.Callback<NotificationStats>,
    executor: CoroutineScope,
    mainThread: CoroutineScope,
    private val repository: Repository<NotificationStats>,
    override val lastUpdateTable: StringVersusTimestampTable,
    override val lastFailureTable: StringVersusTimestampTable
) :
    ReadEntity<NotificationStats>(callback, executor, mainThread) {
    @Throws(IOException::class)
    override fun refreshFunction(): NotificationStats? = repository.fresh()
    /**
     * Loading reuses refreshFunction, so any IOException from the repository also propagates from
     * this path.
     */
    @Throws(IOException::class)
    override fun loadFunction(): NotificationStats? = refreshFunction()

    /**
     * A fixed label given to ReadEntity through this override.
     */
    override val entityName = "NotificationStats"
}
