/*
 * Picks up to ten badges for a widget from the badge-category repository. Achieved badges come
 * first, newest first. Any slots left are filled with unachieved badges in their flattened
 * category order. Load and refresh both go through populateWidgetBadges.
 */
package com.zenrania.changers.domain.usecase.badges

import com.zenrania.changers.domain.model.badges.Badge
import com.zenrania.changers.domain.model.badges.BadgeCategory
import com.zenrania.changers.domain.repository.Repository
import com.zenrania.changers.domain.repository.StringVersusTimestampTable
import com.zenrania.changers.domain.usecase.ReadEntity
import kotlinx.coroutines.CoroutineScope
import java.text.SimpleDateFormat
import java.util.Locale

class ReadWidgetBadges(
    callback: ReadEntity.Callback<List<Badge>>,
    executor: CoroutineScope,
    mainThread: CoroutineScope,
    private val repository: Repository<List<BadgeCategory>>,
    override val lastUpdateTable: StringVersusTimestampTable,
    override val lastFailureTable: StringVersusTimestampTable,
    override val forceRefresh: Boolean,
    override val preLoad: Boolean
): ReadEntity<List<Badge>>(callback, executor, mainThread) {

    override val entityName = "BadgeDatabase"

    override fun refreshFunction() = populateWidgetBadges(repository.fresh())

    override fun loadFunction() = populateWidgetBadges(repository.load())

    private fun populateWidgetBadges(badgesCategories: List<BadgeCategory>?) : List<Badge>? {
        return if (badgesCategories != null) {

            val filteredBadgesCategories = mutableListOf<Badge>()
            badgesCategories.forEach {
                filteredBadgesCategories.addAll(it.badges)
            }

            // Only badges with a non-null achieved_at are kept, sorted by parsed time with the
            // latest first and capped at ten.
            val badgesAchieved = filteredBadgesCategories.filter {
                it.achieved_at != null
            }.sortedByDescending {
                getAchievedAtMilliSeconds(it)

            }.take(10)

            // Fills the rest of the ten slots. With 7 achieved, 3 unachieved badges are taken.
            // With 10 achieved, none are taken.
            val badgesNotAchieved = if (badgesAchieved.size >= 10) {
                emptyList<Badge>()
            } else {
                filteredBadgesCategories.filter {
                    it.achieved_at == null
                }.take(10 - badgesAchieved.size)
            }

            // The result never exceeds ten badges. An empty category list gives an empty list,
            // while a null input gives null.
            badgesAchieved + badgesNotAchieved
        } else null
    }

    /**
     * Parses achieved_at with pattern yyyy-MM-dd HH:mm:ss into epoch milliseconds, in the JVM
     * default time zone. A null date or null parse result gives 0. A string that does not match
     * makes parse throw ParseException, which is not caught here.
     */
    private fun getAchievedAtMilliSeconds(badge: Badge): Long {
        return badge.achieved_at?.let {
            val simpleDateFormat = SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss", Locale.GERMANY
            )
            simpleDateFormat.parse(it)?.time
        } ?: 0
    }
}
