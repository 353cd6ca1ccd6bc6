/*
 * Reads AllianzWorldRunInfo through a generic Repository and plugs into the ReadEntity base under
 * a fixed name. refreshFunction calls repository.fresh, and loadFunction calls repository.load;
 * forceRefresh is not overridden here.
 */
package com.zenrania.changers.domain.usecase

import com.zenrania.changers.domain.model.allianzworldrun.AllianzWorldRunInfo
import com.zenrania.changers.domain.repository.Repository
import com.zenrania.changers.domain.repository.StringVersusTimestampTable
import kotlinx.coroutines.CoroutineScope
import java.io.IOException

class ReadAllianzWorldRunInfo(
    callback: ReadEntity.Callback<AllianzWorldRunInfo>,
    backgroundScope: CoroutineScope, mainScope: CoroutineScope,
    val repository: Repository<AllianzWorldRunInfo>,
    override val lastUpdateTable: StringVersusTimestampTable,
    override val lastFailureTable: StringVersusTimestampTable
): ReadEntity<AllianzWorldRunInfo>(callback, backgroundScope, mainScope)
{
    /**
     * The name is a constant, so every instance uses the same name whatever its arguments are.
     */
    override val entityName = "AllianzWorldRunInfo"
    override fun refreshFunction(): AllianzWorldRunInfo? = repository.fresh()
    @Throws(IOException::class)
    override fun loadFunction(): AllianzWorldRunInfo? = repository.load()
}
