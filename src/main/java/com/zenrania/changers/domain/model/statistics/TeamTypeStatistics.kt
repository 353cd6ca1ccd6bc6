/*
 * Immutable value holding aggregated figures for one team type: carbon weights, distance, steps,
 * recoins earned and spent, a position and a total, plus its teams' statistics.
 */
package com.zenrania.changers.domain.model.statistics

import com.zenrania.changers.domain.model.shared.Distance
import com.zenrania.changers.domain.model.shared.Weight

/**
 * Every property defaults to null, so any subset may be supplied.
 */
data class TeamTypeStatistics(

    val id: Long? = null,
    val name: String? = null,
    val users: Int? = null,
    val co2Avoided: Weight? = null,
    val co2Emissions: Weight? = null,
    val co2Balance: Weight? = null,
    val meters: Distance? = null,
    val steps: Int? = null,
    val recoinsEarned: Double? = null,
    val recoinsSpent: Double? = null,
    val position: Int? = null,
    val total: Int? = null,
    val teams: List<TeamStatistics>? = null,

    )
