/*
 * Links a user, a lottery and a lottery prize by their ids as a row in lottery_results, keyed by a
 * supplied id.
 */
package com.zenrania.changers.domain.model.rewards

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "lottery_results")
data class LotteryResult(
    @PrimaryKey val id: Int,
    val lottery_id: Int,
    val user_id: Int,
    val lottery_prize_id: Int
)
