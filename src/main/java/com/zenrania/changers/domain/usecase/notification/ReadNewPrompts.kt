/*
 * Tells ReadEntity how to obtain the user prompt list. The load and refresh hooks both call
 * repository.fresh(), so they give the same result, and the two timestamp tables come straight
 * from the caller.
 */
package com.zenrania.changers.domain.usecase.notification

import com.zenrania.changers.domain.model.notification.UserPrompts
import com.zenrania.changers.domain.repository.Repository
import com.zenrania.changers.domain.repository.StringVersusTimestampTable
import com.zenrania.changers.domain.usecase.ReadEntity

import java.io.IOException

import kotlinx.coroutines.CoroutineScope

/**
 * Read the user prompts. Both loading and refreshing fetch fresh data from the repository.
 */
class ReadNewPrompts(
    callback: ReadEntity.Callback<List<UserPrompts>>,
    executor: CoroutineScope,
    mainThread: CoroutineScope,
    private val repository: Repository<List<UserPrompts>>,
    override val lastUpdateTable: StringVersusTimestampTable,
    override val lastFailureTable: StringVersusTimestampTable
) :
    ReadEntity<List<UserPrompts>>(callback, executor, mainThread) {
    @Throws(IOException::class)
    override fun refreshFunction(): List<UserPrompts>? = repository.fresh()
    /**
     * Delegates to refreshFunction, so a change there also changes loading. A null from the
     * repository is returned as is.
     */
    @Throws(IOException::class)
    override fun loadFunction(): List<UserPrompts>? = refreshFunction()
    /**
     * A fixed label exposed to ReadEntity through this override.
     */
    override val entityName = "UserPrompts"
}
