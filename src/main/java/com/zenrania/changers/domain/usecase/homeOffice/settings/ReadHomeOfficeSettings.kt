/*
 * Reads home office settings through the generic ReadEntity flow. It supplies that flow with a
 * fresh source and a cached source, both taken from the repository, along with the timestamp
 * tables and flags it asks for. The nested Callback re-declares onCachedResultReady only to keep
 * the inherited behavior unchanged.
 */
package com.zenrania.changers.domain.usecase.homeOffice.settings

import com.zenrania.changers.domain.model.homeOffice.HomeOfficeSettings
import com.zenrania.changers.domain.repository.StringVersusTimestampTable
import com.zenrania.changers.domain.usecase.ReadEntity
import kotlinx.coroutines.CoroutineScope
import java.io.IOException

class ReadHomeOfficeSettings(
    callback: ReadEntity.Callback<HomeOfficeSettings>,
    executor: CoroutineScope,
    mainThread: CoroutineScope,
    private val repository: HomeOfficeSettingsRepository,
    lastUpdateTable: StringVersusTimestampTable,
    lastFailureTable: StringVersusTimestampTable,
    forceRefresh: Boolean = true,
    preLoad: Boolean = true
) : ReadEntity<HomeOfficeSettings>(callback, executor, mainThread)
{
    override val entityName = "HomeOfficeSettings"
    override val lastUpdateTable = lastUpdateTable
    override val lastFailureTable = lastFailureTable
    /**
     * Both flags default to true, so a construction that omits them sets forceRefresh and preLoad
     * to true.
     */
    override val forceRefresh = forceRefresh
    override val preLoad = preLoad


    @Throws(IOException::class)
    override fun refreshFunction(): HomeOfficeSettings?
    {
        // Delegates to the repository's fresh load, so any IOException it throws passes through
        // unchanged.
        return repository.loadFresh()
    }


    override fun loadFunction(): HomeOfficeSettings?
    {
        return repository.loadCached()
    }


    interface Callback : ReadEntity.Callback<HomeOfficeSettings>
    {
        override fun onCachedResultReady(cachedVersion: HomeOfficeSettings) =
        super.onCachedResultReady(cachedVersion)
    }
}
