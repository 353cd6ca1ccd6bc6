/*
 * Reads the full list of custom activity categories as a ReadEntity, backed by a generic
 * Repository of category lists. It overrides preLoad, defaulting to false, rather than
 * forceRefresh, and uses a fixed entity name. Refreshing goes to the repository's fresh call, and
 * loading goes to its load call.
 */
package com.zenrania.changers.domain.usecase.customactivity

import com.zenrania.changers.domain.model.activity.CustomActivityCategory
import com.zenrania.changers.domain.repository.Repository
import com.zenrania.changers.domain.repository.StringVersusTimestampTable
import com.zenrania.changers.domain.usecase.ReadEntity
import java.io.IOException
import kotlinx.coroutines.CoroutineScope

/**
 * Use case ({@link UseCase}) to read the complete list of {@link CustomActivityCategory}s
 * interface to read a complete list of Custom Categories.
 */
class ReadCustomCategories(callback: ReadEntity.Callback<List<CustomActivityCategory>>,
                           executor: CoroutineScope,
                           mainThread: CoroutineScope,
                           private val repo: Repository<List<CustomActivityCategory>>,
                           override val lastUpdateTable: StringVersusTimestampTable,
                           override val lastFailureTable: StringVersusTimestampTable,
                           override val preLoad: Boolean = false
) : ReadEntity<List<CustomActivityCategory>>(callback, executor, mainThread) {

    /**
     * @see ReadEntity.entityName
     */
    override val entityName: String
        get() = "CustomActivityCategory"

    /**
     * @see ReadEntity.refreshFunction
     */
    @Throws(IOException::class)
    override fun refreshFunction(): List<CustomActivityCategory>? {
        // An IOException from repo.fresh propagates to the caller of this hook.
        return repo.fresh()
    }

    /**
     * @see ReadEntity.loadFunction
     */
    override fun loadFunction(): List<CustomActivityCategory>? {
        // This uses repo.load rather than fresh, so loading and refreshing take separate
        // repository paths.
        return repo.load()
    }
}
