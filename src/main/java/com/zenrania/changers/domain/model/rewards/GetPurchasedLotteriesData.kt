package com.zenrania.changers.domain.model.rewards

/**
 * The purchased lottery list sits under items inside the response's data object.
 */
data class GetPurchasedLotteriesData(
    val items: List<PurchasedLottery>
)
