package com.zenrania.changers.domain.model.rewards

/**
 * All four ids are required non-null Ints with no defaults.
 */
data class LotteryResult(
    val id: Int,
    val lottery_id: Int,
    val user_id: Int,
    val lottery_prize_id: Int
)
