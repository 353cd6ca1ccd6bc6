/*
 * Wraps a lottery purchase result: its PurchaseLotteryData plus an integer status.
 */
package com.zenrania.changers.domain.model.rewards

data class PurchaseLotteryResponse(val data : PurchaseLotteryData, val status : Int)
