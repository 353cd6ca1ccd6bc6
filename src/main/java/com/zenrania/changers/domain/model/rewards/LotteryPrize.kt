/*
 * Holds one lottery prize as a row in lottery_prizes, tied to its lottery by lottery_id.
 */
package com.zenrania.changers.domain.model.rewards

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "lottery_prizes")
data class LotteryPrize(
    val amount: Int,
    @PrimaryKey val id: Int,
    val lottery_id: Int,
    val organisation_id: Int,
    val prize_name: String
)
