/*
 * Plugs the home-office today-data repository into the ReadEntity flow. The refresh hook reads
 * fresh data and may throw IOException, while the load hook reads the cached copy. The callback,
 * both scopes and both timestamp tables go straight to the base class.
 */
package com.zenrania.changers.domain.usecase.homeOffice.todayData

import com.zenrania.changers.domain.model.homeOffice.HomeOfficeTodayData
import com.zenrania.changers.domain.repository.StringVersusTimestampTable
import com.zenrania.changers.domain.usecase.ReadEntity
import kotlinx.coroutines.CoroutineScope
import java.io.IOException

class ReadHomeOfficeTodayData(
        callback: ReadEntity.Callback<HomeOfficeTodayData>,
        executor: CoroutineScope,
        mainThread: CoroutineScope,
        private val repository: HomeOfficeTodayDataRepository,
        override val lastUpdateTable: StringVersusTimestampTable,
        override val lastFailureTable: StringVersusTimestampTable,
        override val forceRefresh: Boolean = true, override val preLoad: Boolean = true,
) : ReadEntity<HomeOfficeTodayData>(callback, executor, mainThread) {

    /**
     * This label names this entity to ReadEntity.
     */
    override val entityName: String = "HomeOfficeTodayData"

    @Throws(IOException::class)
    override fun refreshFunction(): HomeOfficeTodayData? = repository.loadFresh()

    override fun loadFunction(): HomeOfficeTodayData? = repository.loadCached()

    /**
     * Lets callers name the callback type without repeating the generic argument.
     */
    interface Callback : ReadEntity.Callback<HomeOfficeTodayData>
}
