/*
 * Converts DailyGoal values to and from Couchbase Lite documents by overriding the toEntity and
 * setEntity hooks of CouchBaseDatabase. Scalar fields are stored as top-level long or int
 * properties. Challenge sources are stored as an array of one-key dictionaries. Stats are stored
 * as a nested dictionary that holds an array of day/value dictionaries. Each write helper has a
 * matching read helper that walks the same key layout, so the key constants must stay identical on
 * both sides.
 */
package com.zenrania.changers.data.storage.couchbase.dailygoal

import com.zenrania.changers.data.storage.couchbase.CouchBaseDatabase
import com.zenrania.changers.domain.model.dailygoal.ChallengeSource
import com.zenrania.changers.domain.model.dailygoal.DailyGoal
import com.zenrania.changers.domain.model.dailygoal.DailyStat
import com.zenrania.changers.domain.model.dailygoal.Stat
import com.couchbase.lite.Database
import com.couchbase.lite.Dictionary
import com.couchbase.lite.Document
import com.couchbase.lite.MutableArray
import com.couchbase.lite.MutableDictionary
import com.couchbase.lite.MutableDocument

class DailyGoalDatabase(db: Database) : CouchBaseDatabase<DailyGoal>(db) {

    private companion object {
        const val ID = "ID"
        const val USER_ID = "USER_ID"
        const val GOAL = "GOAL"
        const val TYPE_ID = "TYPE_ID"
        const val CHALLENGE_SOURCE = "CHALLENGE_SOURCE"
        const val CHALLENGE_SOURCES = "CHALLENGE_SOURCES"
        const val CHALLENGE_SOURCE_ITEM = "CHALLENGE_SOURCE_ITEM"
        const val STAT = "STAT"
        const val STAT_DAILY = "STAT_DAILY"
        const val DAILY_DAY = "DAILY_DAY"
        const val DAILY_VALUE = "DAILY_VALUE"
    }

    override fun getType(): String = "DailyGoal"

    /**
     * A list field comes back null only when its key is absent; a present but empty array yields
     * an empty list.
     */
    override fun Document.toEntity(): DailyGoal {
        return DailyGoal(
            id = optional(ID, this::getLong),
            userId = optional(USER_ID, this::getLong),
            goal = optional(GOAL, this::getInt),
            typeId = optional(TYPE_ID, this::getInt),
            challengeSources = getDailyGoalChallengeSource(CHALLENGE_SOURCE),
            stats = getStats(STAT),
        )
    }

    override fun MutableDocument.setEntity(
        entity: DailyGoal
    ): MutableDocument {
        // A null field is skipped rather than removed, so whatever the document already holds
        // under that key is kept.
        entity.id?.let { this.setLong(ID, it) }
        entity.userId?.let { this.setLong(USER_ID, it) }
        entity.challengeSources?.let { this.setDailyGoalChallengeSources(CHALLENGE_SOURCE, it) }
        entity.goal?.let { this.setInt(GOAL, it) }
        entity.typeId?.let { this.setInt(TYPE_ID, it) }
        entity.stats?.let { this.setStats(STAT, it) }
        return this
    }

    /**
     * Produces STAT -> { STAT_DAILY: [ {DAILY_DAY, DAILY_VALUE}, ... ] }; when daily is null the
     * outer dictionary is still written, just empty.
     */
    private fun MutableDocument.setStats(key: String, entity: DailyStat) {
        val dictionary = MutableDictionary()
        entity.daily?.let { dictionary.setDailyStat(STAT_DAILY, it) }
        this.setDictionary(key, dictionary)
    }

    private fun MutableDictionary.setDailyStat(key: String, stats: List<Stat>) {
        val array = MutableArray()
        stats.forEach {
            val item = MutableDictionary()
            item.setStatItem(it)
            array.addDictionary(item)
        }
        this.setArray(key, array)
    }

    /**
     * A null Stat or null field still adds a dictionary, possibly empty, so array positions line
     * up with the list's.
     */
    private fun MutableDictionary.setStatItem(entity : Stat?) {
        entity?.day?.let { this.setString(DAILY_DAY, it) }
        entity?.value?.let { this.setInt(DAILY_VALUE, it) }
    }

    private fun Document.getStats(key: String) : DailyStat? {
        return if (this.contains(key)) {
            val dictionary = getDictionary(key)
            dictionary?.let {
                // If STAT exists without STAT_DAILY, this yields DailyStat(null).
                val daily = it.getDailyStat(STAT_DAILY)
                DailyStat(daily)
            }
        } else null
    }

    private fun Dictionary.getDailyStat(key: String): List<Stat>? {
        return if (this.contains(key)) {
            val array = getArray(key)
            array?.let {
                val arrayList = mutableListOf<Stat>()
                for (i in 0 until it.count()) {
                    val item = it.getDictionary(i)
                    // Entries that aren't dictionaries are skipped, so the result can be shorter
                    // than the stored array.
                    if (item != null) {
                        val day = item.optional(DAILY_DAY, item::getString)
                        val value = item.optional(DAILY_VALUE, item::getInt)
                        arrayList.add(Stat(
                            day = day,
                            value = value,
                        ))
                    }
                }
                arrayList
            }
        } else null
    }

    private fun Document.getDailyGoalChallengeSource(key: String): List<ChallengeSource>? {
        return if (this.contains(key)) {
            val array = getArray(key)
            array?.let {
                val arrayList = mutableListOf<ChallengeSource>()
                for (i in 0 until it.count()) {
                    val item = it.getDictionary(i)
                    if (item != null) {
                        // getInt returns 0 for a missing key, so a source written with a null
                        // sourceId (stored as an empty dictionary) reads back as
                        // ChallengeSource(0).
                        arrayList.add(ChallengeSource(item.getInt(CHALLENGE_SOURCE_ITEM)))
                    }
                }
                arrayList
            }
        } else null
    }

    /**
     * Sources with ids 3 and 7 become [ {CHALLENGE_SOURCE_ITEM: 3}, {CHALLENGE_SOURCE_ITEM: 7} ]
     * under CHALLENGE_SOURCE; an empty list writes an empty array, which reads back as an empty
     * list, not null.
     */
    private fun MutableDocument.setDailyGoalChallengeSources(key: String, sources: List<ChallengeSource>) {
        val array = MutableArray()
        sources.forEach {
            val item = MutableDictionary()
            item.setDailyGoalChallengeSourcesItem(it)
            array.addDictionary(item)
        }
        this.setArray(key, array)
    }

    private fun MutableDictionary.setDailyGoalChallengeSourcesItem(entity : ChallengeSource?) {
        entity?.sourceId?.let { this.setInt(CHALLENGE_SOURCE_ITEM, it) }
    }
}
