/*
 * Holds one goal record whose user, target, type, challenge sources and stats all default to null,
 * with equality and hashing based on id alone.
 */
package com.zenrania.changers.domain.model.dailygoal

import com.zenrania.changers.domain.model.IEntity

data class DailyGoal(
    override val id: Long?=null,
    val userId: Long? = null,
    val goal: Int? = null,
    val typeId: Int? = null,
    val challengeSources: List<ChallengeSource>? = null,
    val stats: DailyStat? = null,
): IEntity {
    companion object {
        const val name = "DailyGoal"
    }
    enum class GoalType(val code: Int) {
        TYPE_CO2(1),
        TYPE_DISTANCE(2),
        TYPE_RECOIN(3),
        TYPE_STEP(4),
        TYPE_DURATION(5)
    }

    override fun hashCode(): Int {
        return id?.hashCode() ?: 0
    }

    /**
     * Goals with equal non-null ids match even if other fields differ, while a goal with a null id
     * equals nothing, itself included.
     */
    override fun equals(other: Any?): Boolean {
        return when {
            id == null -> false
            other !is DailyGoal -> false
            id == other.id -> true
            else -> false
        }
    }
}
