package com.zenrania.changers.domain.model.rewards

/**
 * lottery may be null; the four-argument constructor always leaves it null.
 */
data class PurchasedLottery(
    val code : String,
    val id : Int,
    val lottery : Lottery?,
    val lottery_id : Int,
    val purchased_at : String
) {
    // Builds a purchased lottery without the lottery details attached
    constructor(code : String, id : Int, lottery_id : Int, purchased_at : String) :
        this(code, id, null, lottery_id, purchased_at)
}
