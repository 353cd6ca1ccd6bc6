/*
 * Stores a bought lottery code as a Room row in purchased_lotteries, keyed by id. Room ignores the
 * lottery field, so loaded rows carry only lottery_id and a null lottery.
 */
package com.zenrania.changers.domain.model.rewards

import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey

@Entity(tableName = "purchased_lotteries")
data class PurchasedLottery(
    val code : String,
    @PrimaryKey val id : Int,
    @Ignore val lottery : Lottery?,
    val lottery_id : Int,
    val purchased_at : String
) {
    // Builds a purchased lottery without the lottery details attached
    constructor(code : String, id : Int, lottery_id : Int, purchased_at : String) :
        this(code, id, null, lottery_id, purchased_at)
}
