/*
 * Reads the list of CityCompany entries through a generic Repository: refreshFunction calls
 * repository.fresh, and loadFunction calls repository.load.
 */
package com.zenrania.changers.domain.usecase

import com.zenrania.changers.domain.model.challenge.CityCompany
import com.zenrania.changers.domain.repository.Repository
import com.zenrania.changers.domain.repository.StringVersusTimestampTable
import kotlinx.coroutines.CoroutineScope
import java.io.IOException

class ReadCityCompany(
    callback: ReadEntity.Callback<List<CityCompany>>,
    executor: CoroutineScope, mainThread: CoroutineScope,
    val repository: Repository<List<CityCompany>>,
    override val lastUpdateTable: StringVersusTimestampTable,
    override val lastFailureTable: StringVersusTimestampTable,
    override val forceRefresh: Boolean
): ReadEntity<List<CityCompany>>(callback, executor, mainThread)
{
    override val entityName = "CityCompany"
    @Throws(IOException::class)
    override fun refreshFunction(): List<CityCompany>? = repository.fresh()
    override fun loadFunction(): List<CityCompany>? = repository.load()
}
