/*
 * Reads the list of daily goals for the generic ReadEntity base. refreshFunction fetches through
 * repo.fresh() and loadFunction reads through repo.load(). The entity name, the two timestamp
 * tables and the forceRefresh and preLoad flags, both false unless passed, are exposed as
 * overrides for that base.
 */
package com.zenrania.changers.domain.usecase.dailygoal

import com.zenrania.changers.domain.model.dailygoal.DailyGoal
import com.zenrania.changers.domain.repository.Repository
import com.zenrania.changers.domain.repository.StringVersusTimestampTable
import com.zenrania.changers.domain.usecase.ReadEntity
import kotlinx.coroutines.CoroutineScope
import java.io.IOException

class ReadDailyGoal(callback: Callback<List<DailyGoal>>,
                      executor: CoroutineScope,
                      mainThread: CoroutineScope,
                      private val repo: Repository<List<DailyGoal>>,
                      override val lastUpdateTable: StringVersusTimestampTable,
                      override val lastFailureTable: StringVersusTimestampTable,
                      override val forceRefresh: Boolean = false,
                      override val preLoad: Boolean = false)
    : ReadEntity<List<DailyGoal>>(callback, executor, mainThread) {


    /**
     * Returns the same companion constant on every read, so each instance reports the name
     * "DailyGoal".
     */
    override val entityName: String
        get() = ENTITY_NAME


    /**
     * Any IOException from repo.fresh() passes up unchanged, and a null result is returned as is.
     */
    @Throws(IOException::class)
    override fun refreshFunction(): List<DailyGoal>? {
        return repo.fresh()
    }

    /**
     * Returns whatever repo.load() gives, null included, with no IOException declared for this
     * path.
     */
    override fun loadFunction(): List<DailyGoal>? {
        return repo.load()
    }

    companion object {
        private const val ENTITY_NAME = "DailyGoal"

    }

}
