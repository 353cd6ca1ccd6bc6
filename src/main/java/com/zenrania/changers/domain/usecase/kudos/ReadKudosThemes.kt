/*
 * Supplies kudos themes to the ReadEntity flow from a generic Repository. The callback, both
 * scopes and both timestamp tables go straight to the base class. Both hooks read through
 * repository.fresh().
 */
package com.zenrania.changers.domain.usecase.kudos

import com.zenrania.changers.domain.model.kudos.KudosTheme
import com.zenrania.changers.domain.repository.Repository
import com.zenrania.changers.domain.repository.StringVersusTimestampTable
import com.zenrania.changers.domain.usecase.ReadEntity
import kotlinx.coroutines.CoroutineScope
import java.io.IOException

class ReadKudosThemes(
        callback: ReadEntity.Callback<List<KudosTheme>>,
        backgroundContext: CoroutineScope,
        mainContext: CoroutineScope,
        override val lastUpdateTable: StringVersusTimestampTable,
        override val lastFailureTable: StringVersusTimestampTable,
        val repository: Repository<List<KudosTheme>>
) : ReadEntity<List<KudosTheme>>(callback, backgroundContext, mainContext) {

    /**
     * This label names this entity to ReadEntity.
     */
    override val entityName: String = "KudosThemes"

    /**
     * The refresh hook returns whatever the repository yields, including null.
     */
    @Throws(IOException::class)
    override fun refreshFunction(): List<KudosTheme>? {
        return repository.fresh()
    }

    /**
     * This hook reads through repository.fresh() too, so it also declares IOException.
     */
    @Throws(IOException::class)
    override fun loadFunction(): List<KudosTheme>? {
        return repository.fresh()
    }
}
