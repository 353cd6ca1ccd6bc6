/*
 * Plugs the fuel-type list into the generic ReadEntity flow. This class only names the entity and
 * says where fresh data comes from (repository.fresh) and where cached data comes from
 * (repository.load). The timestamp tables and the forceRefresh and preLoad flags pass through as
 * overrides.
 */
package com.zenrania.changers.domain.usecase.settings

import com.zenrania.changers.domain.model.carsettings.FuelType
import com.zenrania.changers.domain.repository.Repository
import com.zenrania.changers.domain.repository.StringVersusTimestampTable
import com.zenrania.changers.domain.usecase.ReadEntity
import kotlinx.coroutines.CoroutineScope
import java.io.IOException

class ReadCarTypesList(
    callback: ReadEntity.Callback<List<FuelType>>,
    executor: CoroutineScope,
    mainThread: CoroutineScope,
    val repository: Repository<List<FuelType>>,
    override val lastUpdateTable: StringVersusTimestampTable,
    override val lastFailureTable: StringVersusTimestampTable,
    override val forceRefresh: Boolean = false,
    override val preLoad: Boolean = false
) : ReadEntity<List<FuelType>>(callback, executor, mainThread) {
    override val entityName: String
        get() = "CarType"

    /**
     * An IOException from repository.fresh is not caught here and propagates to whatever calls
     * refreshFunction.
     */
    @Throws(IOException::class)
    override fun refreshFunction(): List<FuelType>? {
        return repository.fresh()
    }

    override fun loadFunction(): List<FuelType>? {
        return repository.load()
    }

}
