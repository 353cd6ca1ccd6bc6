/*
 * Reads the whole list of badge categories. It gives ReadEntity the repository's load and fresh
 * calls unchanged, and passes the two timestamp tables and both flags straight through as
 * overrides.
 */
package com.zenrania.changers.domain.usecase.badges

import com.zenrania.changers.domain.model.badges.BadgeCategory
import com.zenrania.changers.domain.repository.Repository
import com.zenrania.changers.domain.repository.StringVersusTimestampTable
import com.zenrania.changers.domain.usecase.ReadEntity
import kotlinx.coroutines.CoroutineScope

class ReadBadgeCategories(
    callback: ReadEntity.Callback<List<BadgeCategory>>,
    executor: CoroutineScope,
    mainThread: CoroutineScope,
    private val repository: Repository<List<BadgeCategory>>,
    override val lastUpdateTable: StringVersusTimestampTable,
    override val lastFailureTable: StringVersusTimestampTable,
    override val forceRefresh: Boolean,
    override val preLoad: Boolean
): ReadEntity<List<BadgeCategory>>(callback, executor, mainThread) {

    /**
     * Same value as in ReadBadgeDetails and ReadWidgetBadges, which read the same repository type.
     */
    override val entityName = "BadgeDatabase"

    /**
     * Returns the repository's result as is, with no filtering or mapping.
     */
    override fun loadFunction() = repository.load()

    /**
     * Refresh path mirrors loadFunction but calls fresh() instead of load().
     */
    override fun refreshFunction() = repository.fresh()
}
