/*
 * Reads the custom activity specs of one category as a ReadEntity. loadFunction and
 * refreshFunction map to the repository's load and fresh calls for the stored categoryId.
 * forceRefresh defaults to false. The nested Callback extends ReadEntity.Callback for spec lists
 * and only forwards onCachedResultReady to the base default.
 */
package com.zenrania.changers.domain.usecase.customactivity

import com.zenrania.changers.domain.model.activity.CustomActivitySpec
import com.zenrania.changers.domain.repository.StringVersusTimestampTable
import com.zenrania.changers.domain.usecase.ReadEntity
import java.io.IOException
import kotlinx.coroutines.CoroutineScope

class ReadCustomActivitySpecs(private val categoryId: Long,
                              callback: Callback,
                              executor: CoroutineScope,
                              mainThread: CoroutineScope,
                              private val repository: CustomActivitiesRepository,
                              override val lastUpdateTable: StringVersusTimestampTable,
                              override val lastFailureTable: StringVersusTimestampTable,
                              override val forceRefresh: Boolean = false
) : ReadEntity<List<CustomActivitySpec>>(callback, executor, mainThread) {
    /**
     * The id is part of the name, so each category gets a distinct name. For example, categoryId 7
     * gives "CustomActivity[7]".
     */
    override val entityName: String
        get() = "CustomActivity[${categoryId}]"

    @Throws(IOException::class)
    override fun loadFunction(): List<CustomActivitySpec>? {
        // loadFunction uses the repository's load path, unlike refreshFunction below, which uses
        // fresh.
        return repository.load(categoryId)
    }

    @Throws(IOException::class)
    override fun refreshFunction(): List<CustomActivitySpec>? {
        // An IOException from fresh propagates to the caller of this hook.
        return repository.fresh(categoryId)
    }

    interface CustomActivitiesRepository {
        @Throws(IOException::class)
        fun fresh(categoryId: Long): List<CustomActivitySpec>
        @Throws(IOException::class)
        fun load(categoryId: Long): List<CustomActivitySpec>
    }

    /**
     * Implementers get ReadEntity.Callback's default behaviour for onCachedResultReady unless they
     * override it again.
     */
    interface Callback : ReadEntity.Callback<List<CustomActivitySpec>> {
        /**
         * This only calls the inherited default, so behaviour matches the base interface.
         */
        override fun onCachedResultReady(cachedVersion: List<CustomActivitySpec>) {
            super.onCachedResultReady(cachedVersion)
        }
    }
}
