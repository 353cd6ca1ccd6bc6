/*
 * Supplies habit lists to ReadEntity for one action type and an optional date. refreshFunction
 * asks the repository for fresh data and may throw IOException, while loadFunction reads through
 * load. The callback and both scopes go straight to ReadEntity's constructor, and the timestamp
 * tables and entityName override its members.
 */
package com.zenrania.changers.domain.usecase.habittracker

import com.zenrania.changers.domain.model.activity.HabitBuilder
import com.zenrania.changers.domain.repository.StringVersusTimestampTable
import com.zenrania.changers.domain.usecase.ReadEntity

import java.io.IOException

import kotlinx.coroutines.CoroutineScope

class ReadHabits(
    callback: ReadEntity.Callback<List<HabitBuilder>>,
    backgroundContext: CoroutineScope,
    mainContext: CoroutineScope,
    override val lastUpdateTable: StringVersusTimestampTable,
    override val lastFailureTable: StringVersusTimestampTable,
    val repository: Repository,
    val date: String? = null,
    val actionType: String = CUSTOM_ACTIVITY
): ReadEntity<List<HabitBuilder>>(
    callback,
    backgroundContext,
    mainContext
) {

    override val entityName: String = ENTITY_NAME

    /**
     * actionType defaults to "custom_activity" and date to null, and both pass through unchanged
     * to either repository call.
     */
    @Throws(IOException::class)
    override fun refreshFunction(): List<HabitBuilder> = repository.fresh(actionType, date)

    override fun loadFunction(): List<HabitBuilder> = repository.load(actionType, date)

    /**
     * fresh and load take the same arguments, but only fresh declares IOException.
     */
    interface Repository {
        @Throws(IOException::class)
        fun fresh(actionType: String, date: String?): List<HabitBuilder>
        fun load(actionType: String, date: String?): List<HabitBuilder>
    }

    companion object {
        private const val ENTITY_NAME = "Habits"
        private const val CUSTOM_ACTIVITY = "custom_activity"
    }
}
