package com.zenrania.changers.view.challenge.widget

import com.zenrania.changers.domain.model.shared.Weight

/**
 * What a ChallengeResultView shows of one challenge: its interval, the distance growth in percent,
 * the user's final rank and, for CO2 challenges, the balance between its bounds.
 */
data class ChallengeData(
    val interval: String?,
    val distanceGrowth: Int?,
    val userRank: Int?,
    val isOngoing: Boolean,
    val countEmissions: Boolean,
    val minCo2: Weight?,
    val maxCo2: Weight?,
    val co2Balance: Weight?,
    val co2Emissions: Weight,
    val co2Avoided: Weight?
)
