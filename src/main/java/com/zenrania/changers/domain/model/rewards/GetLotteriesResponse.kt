/*
 * Top-level lotteries reply, pairing the GetLotteriesData payload with an integer status.
 */
package com.zenrania.changers.domain.model.rewards

data class GetLotteriesResponse(
    val `data`: GetLotteriesData,
    val status: Int
)
