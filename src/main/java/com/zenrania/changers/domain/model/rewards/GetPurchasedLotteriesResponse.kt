package com.zenrania.changers.domain.model.rewards

/**
 * The payload sits under data, with the purchases nested one level deeper in items.
 */
data class GetPurchasedLotteriesResponse(
    val `data`: GetPurchasedLotteriesData
)
