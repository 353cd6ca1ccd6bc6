/*
 * Holds one lottery purchase: its code, ids, purchase time string and recoins.
 */
package com.zenrania.changers.domain.model.rewards

data class PurchaseLotteryData(
    val code: String,
    val id: Int,
    val lottery_id: Int,
    val purchased_at: String,
    val recoins: Int
)
