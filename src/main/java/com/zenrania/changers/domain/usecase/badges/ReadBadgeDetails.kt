/*
 * Finds one badge by its type in the badge-category repository. Both the load and the refresh path
 * flatten every category's badges into one list and pick the first badge whose type equals
 * badgeType.
 */
package com.zenrania.changers.domain.usecase.badges

import com.zenrania.changers.domain.model.badges.Badge
import com.zenrania.changers.domain.model.badges.BadgeCategory
import com.zenrania.changers.domain.repository.Repository
import com.zenrania.changers.domain.repository.StringVersusTimestampTable
import com.zenrania.changers.domain.usecase.ReadEntity
import kotlinx.coroutines.CoroutineScope

class ReadBadgeDetails(
    callback: ReadEntity.Callback<Badge>,
    executor: CoroutineScope,
    mainThread: CoroutineScope,
    private val repository: Repository<List<BadgeCategory>>,
    override val lastUpdateTable: StringVersusTimestampTable,
    override val lastFailureTable: StringVersusTimestampTable,
    override val forceRefresh: Boolean,
    override val preLoad: Boolean,
    private val badgeType: String
): ReadEntity<Badge>(callback, executor, mainThread) {

    override val entityName = "BadgeDatabase"

    /**
     * Refresh and load share getBadge, so the chosen badge depends only on which data the
     * repository returns.
     */
    override fun refreshFunction() = getBadge(repository.fresh())

    override fun loadFunction() = getBadge(repository.load())

    /**
     * Returns null when the repository gives null, when the category list is empty, or when no
     * badge matches. Categories are flattened in order, so a type that appears in several
     * categories resolves to the earliest one. For example, categories [A: x, y] and [B: y] with
     * badgeType y return A's y.
     */
    private fun getBadge(badgesCategories: List<BadgeCategory>?): Badge? {
        var badge: Badge? = null

        if (badgesCategories != null) {
            val filteredBadgesCategories = mutableListOf<Badge>()
            badgesCategories.forEach {
                filteredBadgesCategories.addAll(it.badges)
            }
            badge = filteredBadgesCategories.firstOrNull {
                it.type == badgeType
            }
        }

        return badge
    }
}
