/*
 * Tells ReadEntity how to obtain the notification list. The load and refresh hooks both end in
 * repository.fresh(), so the two paths cannot differ, and both timestamp tables are passed in by
 * the caller.
 */
package com.zenrania.changers.domain.usecase.notification

import com.zenrania.changers.domain.model.notification.Notification
import com.zenrania.changers.domain.repository.Repository
import com.zenrania.changers.domain.repository.StringVersusTimestampTable
import com.zenrania.changers.domain.usecase.ReadEntity

import java.io.IOException

import kotlinx.coroutines.CoroutineScope

/**
 * Read the notifications. Both loading and refreshing fetch fresh data from the repository.
 */
class ReadNotifications(
    callback: ReadEntity.Callback<List<Notification>>,
    executor: CoroutineScope,
    mainThread: CoroutineScope,
    private val repository: Repository<List<Notification>>,
    override val lastUpdateTable: StringVersusTimestampTable,
    override val lastFailureTable: StringVersusTimestampTable
) :
    ReadEntity<List<Notification>>(callback, executor, mainThread) {
    @Throws(IOException::class)
    override fun refreshFunction(): List<Notification>? = repository.fresh()
    /**
     * Routed through refreshFunction, so a null result or an IOException from the repository
     * reaches the caller the same way on both paths.
     */
    @Throws(IOException::class)
    override fun loadFunction(): List<Notification>? = refreshFunction()
    /**
     * A fixed label provided to ReadEntity through this override.
     */
    override val entityName = "Notifications"
}
