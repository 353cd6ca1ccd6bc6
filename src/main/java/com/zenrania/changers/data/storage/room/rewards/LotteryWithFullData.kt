/*
 * Bundles a lottery row with its results, prizes and purchases. Room fills each list with a
 * separate query that matches the lottery's id column against lottery_id in the related table.
 * Because several queries run, a DAO method returning this type reads consistent data only when it
 * is marked @Transaction.
 */
package com.zenrania.changers.data.storage.room.rewards

import androidx.room.Embedded
import androidx.room.Relation

import com.zenrania.changers.domain.model.rewards.Lottery
import com.zenrania.changers.domain.model.rewards.LotteryPrize
import com.zenrania.changers.domain.model.rewards.LotteryResult
import com.zenrania.changers.domain.model.rewards.PurchasedLottery

/**
 * A lottery with no rows in a related table gets an empty list for that field, not null.
 */
data class LotteryWithFullData(
    @Embedded val lottery: Lottery,
    @Relation(
        parentColumn = "id",
        entityColumn = "lottery_id"
    )
    val results: List<LotteryResult>,
    @Relation(
        parentColumn = "id",
        entityColumn = "lottery_id"
    )
    val prizes: List<LotteryPrize>,
    @Relation(
        parentColumn = "id",
        entityColumn = "lottery_id"
    )
    val purchases: List<PurchasedLottery>
)
