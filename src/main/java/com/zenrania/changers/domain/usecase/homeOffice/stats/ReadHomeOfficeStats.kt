/*
 * Reads home office statistics through the generic ReadEntity flow, with fresh and cached loads
 * taken from a repository that offers no save. Apart from the entity name and the data type, it
 * mirrors the settings reader. Its nested Callback likewise keeps the inherited
 * onCachedResultReady behavior.
 */
package com.zenrania.changers.domain.usecase.homeOffice.stats

import com.zenrania.changers.domain.model.homeOffice.HomeOfficeStatistics
import com.zenrania.changers.domain.repository.StringVersusTimestampTable
import com.zenrania.changers.domain.usecase.ReadEntity
import kotlinx.coroutines.CoroutineScope
import java.io.IOException

class ReadHomeOfficeStats(
    callback: ReadEntity.Callback<HomeOfficeStatistics>,
    executor: CoroutineScope,
    mainThread: CoroutineScope,
    private val repository: HomeOfficeStatsRepository,
    lastUpdateTable: StringVersusTimestampTable,
    lastFailureTable: StringVersusTimestampTable,
    forceRefresh: Boolean = true,
    preLoad: Boolean = true
) : ReadEntity<HomeOfficeStatistics>(callback, executor, mainThread)
{
    override val entityName = "HomeOfficeStatistics"
    override val lastUpdateTable = lastUpdateTable
    override val lastFailureTable = lastFailureTable
    /**
     * As with the settings reader, forceRefresh and preLoad default to true when the caller omits
     * them.
     */
    override val forceRefresh = forceRefresh
    override val preLoad = preLoad


    @Throws(IOException::class)
    override fun refreshFunction(): HomeOfficeStatistics?
    {
        return repository.loadFresh()
    }


    override fun loadFunction(): HomeOfficeStatistics?
    {
        // Delegates to the cached load, which the repository documents as returning null when
        // nothing is stored.
        return repository.loadCached()
    }


    interface Callback : ReadEntity.Callback<HomeOfficeStatistics>
    {
        override fun onCachedResultReady(cachedVersion: HomeOfficeStatistics) =
            super.onCachedResultReady(cachedVersion)
    }
}
