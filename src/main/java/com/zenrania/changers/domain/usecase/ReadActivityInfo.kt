/*
 * Reads activity info for a chosen set of transaction types through an ActivityInfoRepository and
 * plugs into the ReadEntity base under the name ActivityInfo. refreshFunction passes
 * transactionType to repo.fresh, and loadFunction passes it to repo.load, so both paths query the
 * same types.
 */
package com.zenrania.changers.domain.usecase

import com.zenrania.changers.domain.model.activity.ActivityInfo
import com.zenrania.changers.domain.model.tracking.TransactionType
import com.zenrania.changers.domain.repository.StringVersusTimestampTable
import kotlinx.coroutines.CoroutineScope
import java.io.IOException

class ReadActivityInfo (
    callback: Callback, executor: CoroutineScope, mainThread: CoroutineScope,
    private val repo: ActivityInfoRepository,
    override val lastUpdateTable: StringVersusTimestampTable,
    override val lastFailureTable: StringVersusTimestampTable,
    override val forceRefresh: Boolean = false,
    private val transactionType: Collection<TransactionType> = TransactionType.tracked().toList()
)
    : ReadEntity<Collection<ActivityInfo>>(callback, executor, mainThread)
{
    override val entityName = "ActivityInfo"

    @Throws(IOException::class)
    override fun refreshFunction(): Collection<ActivityInfo>? {
        return repo.fresh(transactionType)
    }

    @Throws(IOException::class)
    override fun loadFunction(): Collection<ActivityInfo>? {
        return repo.load(transactionType)
    }

    /**
     * The override only calls super, so implementers get ReadEntity.Callback's behaviour for
     * cached results unless they override it again.
     */
    interface Callback : ReadEntity.Callback<Collection<ActivityInfo>>
    {
        override fun onCachedResultReady(cachedVersion: Collection<ActivityInfo>) {
            super.onCachedResultReady(cachedVersion)
        }
    }

    /**
     * Both methods may throw IOException and may return null.
     */
    interface ActivityInfoRepository
    {
        @Throws(IOException::class)
        fun fresh(mobilityTypes: Collection<TransactionType>): Collection<ActivityInfo>?
        @Throws(IOException::class)
        fun load(mobilityTypes: Collection<TransactionType>): Collection<ActivityInfo>?
    }
}
