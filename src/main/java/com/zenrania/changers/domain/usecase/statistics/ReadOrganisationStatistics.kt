/*
 * Reads OrganisationStatistics through ReadEntity, which receives the callback, scopes and
 * timestamp tables. This class supplies the entity name and delegates refreshFunction to
 * repository.fresh and loadFunction to repository.load, both called with no arguments.
 */
package com.zenrania.changers.domain.usecase.statistics

import com.zenrania.changers.domain.model.statistics.OrganisationStatistics
import com.zenrania.changers.domain.repository.Repository
import com.zenrania.changers.domain.repository.StringVersusTimestampTable
import com.zenrania.changers.domain.usecase.ReadEntity
import java.io.IOException
import kotlinx.coroutines.CoroutineScope

class ReadOrganisationStatistics(
    callback: Callback<OrganisationStatistics>,
    executor: CoroutineScope,
    mainThread: CoroutineScope,
    private val repository: Repository<OrganisationStatistics>,
    override val lastUpdateTable: StringVersusTimestampTable,
    override val lastFailureTable: StringVersusTimestampTable,
    override val forceRefresh: Boolean = false,
    override val preLoad: Boolean = false
) : ReadEntity<OrganisationStatistics>(callback, executor, mainThread) {

    override val entityName = "OrganisationStatistics"

    /**
     * Only the refresh path declares IOException; loadFunction declares none, and either one may
     * return null.
     */
    @Throws(IOException::class)
    override fun refreshFunction(): OrganisationStatistics? = repository.fresh()

    override fun loadFunction(): OrganisationStatistics? = repository.load()
}
