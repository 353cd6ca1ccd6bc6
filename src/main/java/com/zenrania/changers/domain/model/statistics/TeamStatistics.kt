/*
 * Carries a team's optional identity, member ranking, CO2 and distance totals, recoin and step
 * counts, position out of a total, and averages, as plain values.
 */
package com.zenrania.changers.domain.model.statistics

import com.zenrania.changers.domain.model.shared.Distance
import com.zenrania.changers.domain.model.shared.Weight

/**
 * Every field defaults to null, so partial data builds a valid instance; co2Balance is stored as
 * given rather than computed like Summary.balance.
 */
data class TeamStatistics (
    val id: Long? = null,
    val name: String? = null,
    val image: String? = null,

    val users: Ranking? = null,

    val co2Avoided: Weight? = null,
    val co2Emissions: Weight? = null,
    val co2Balance: Weight? = null,
    val meters: Distance? = null,

    val recoinsEarned: Double? = null,
    val recoinsSpent: Double? = null,
    val steps: Int? = null,

    val position: Int? = null,
    val total: Int? = null,

    val averageMeters: Distance? = null,
    val averageCo2Balance: Weight? = null,
    val averageSteps: Int? = null
)
