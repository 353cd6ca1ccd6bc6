package com.zenrania.changers.domain.model.rewards

/**
 * The offers sit directly under data.
 */
data class GetOffersResponse(
    val `data`: List<Offer>
)
