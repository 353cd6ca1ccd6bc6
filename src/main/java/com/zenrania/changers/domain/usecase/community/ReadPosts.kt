/*
 * Reads a page of posts as a ReadEntity, passing its callback and scopes to the base class and
 * overriding its two timestamp tables and forceRefresh flag. The two hooks, loadFunction and
 * refreshFunction, both call the repository's fresh with the fixed offset and limit. Its body is
 * the same as ReadOwnPosts, including the entity name.
 */
package com.zenrania.changers.domain.usecase.community

import com.zenrania.changers.domain.model.community.old.WallData
import com.zenrania.changers.domain.repository.StringVersusTimestampTable
import com.zenrania.changers.domain.usecase.ReadEntity
import java.io.IOException
import kotlinx.coroutines.CoroutineScope

class ReadPosts(
        callback: ReadEntity.Callback<WallData>,
        executor: CoroutineScope,
        mainThread: CoroutineScope,
        private val repository: PostsRepository, override val lastUpdateTable: StringVersusTimestampTable, override val lastFailureTable: StringVersusTimestampTable, private val offset: Int, private val limit: Int, override val forceRefresh: Boolean
) : ReadEntity<WallData>(callback, executor, mainThread) {
    override val entityName: String
        get() = "WallData"

    @Throws(IOException::class)
    override fun refreshFunction(): WallData? {
        // An IOException from the repository propagates to the caller of this hook.
        return repository.fresh(offset, limit)
    }

    @Throws(IOException::class)
    override fun loadFunction(): WallData? {
        // A load is routed through refreshFunction, so it returns freshly fetched posts.
        return refreshFunction()
    }

    interface PostsRepository {
        @Throws(IOException::class)
        fun fresh(offset: Int, limit: Int): WallData
    }
}
