/*
 * Pairs an optional list of top competitors with one optional competitor.
 */
package com.zenrania.changers.domain.model.statistics

data class Ranking (
    val top: List<Competitor>? = null,
    val me: Competitor? = null
)
