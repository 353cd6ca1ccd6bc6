package com.zenrania.changers.domain.model.rewards

/**
 * All fields are non-null with no defaults, so each must be supplied.
 */
data class LotteryPrize(
    val amount: Int,
    val id: Int,
    val lottery_id: Int,
    val organisation_id: Int,
    val prize_name: String
)
