/*
 * Groups a user's challenge results (CO2 weights, recoins earned and spent, distance, steps, and
 * summary and custom-category lists), each nullable and null by default. co2Balance reads only the
 * two CO2 weights; for example, 5 kg avoided with no emissions recorded gives a Weight of 5.0.
 */
package com.zenrania.changers.domain.model.statistics

import com.zenrania.changers.domain.model.shared.Distance
import com.zenrania.changers.domain.model.shared.Weight

data class InChallengeStatistics(
    val co2Avoided: Weight? = null,
    val co2Emissions: Weight? = null,
    val recoinsEarned: Double? = null,
    val recoinsSpent: Double? = null,

    val meters: Distance? = null,
    val steps: Int? = null,

    val summary: List<Summary>? = null,
    val customActivityCategories: List<CustomActivityCategory>? = null
) {
    // Avoided minus emitted CO2; missing values count as zero
    fun co2Balance(): Weight =
        Weight((co2Avoided?.kg ?: 0.0) - (co2Emissions?.kg ?: 0.0))
}
