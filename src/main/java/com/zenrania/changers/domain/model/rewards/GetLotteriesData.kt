/*
 * Holds the list of Lottery items that GetLotteriesResponse carries.
 */
package com.zenrania.changers.domain.model.rewards

data class GetLotteriesData(
    val items: List<Lottery>
)
