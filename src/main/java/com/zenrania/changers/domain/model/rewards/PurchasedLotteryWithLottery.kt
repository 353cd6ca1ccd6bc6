/*
 * Pairs a purchased lottery with its full Lottery, without any Room relation annotations.
 */
package com.zenrania.changers.domain.model.rewards

data class PurchasedLotteryWithLottery(

    val purchasedLottery: PurchasedLottery,
    val lottery: Lottery

)
