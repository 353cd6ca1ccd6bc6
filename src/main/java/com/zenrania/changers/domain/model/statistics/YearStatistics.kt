/*
 * Holds one year's statistics and derives a net CO2 balance and a mobility distance from them,
 * counting every missing value as zero.
 */
package com.zenrania.changers.domain.model.statistics

import com.zenrania.changers.domain.model.shared.Distance
import com.zenrania.changers.domain.model.shared.Weight
import com.zenrania.changers.domain.model.tracking.isMobility

data class YearStatistics(
    val year: String? = null,
    val co2Avoided: Weight? = null,
    val co2Emissions: Weight? = null,
    val recoinsEarned: Double? = null,
    val recoinsSpent: Double? = null,
    val meters: Distance? = null,
    val summary: List<Summary>? = null,
    val customActivityCategories: List<CustomActivityCategory>? = null
) {
    fun balance(): Weight {
        // Avoided minus emitted. For example, 12.5 kg avoided and 4 kg emitted give 8.5 kg, and a
        // negative result means more was emitted than avoided.
        return Weight((co2Avoided?.kg ?: 0.0) - (co2Emissions?.kg ?: 0.0))
    }

    // Sum of the quantities of all mobility summaries
    fun distance(): Distance {
        // Quantities are taken as meters, so mobility entries of 1200 and null, plus a
        // non-mobility entry of 500, give 1200 m.
        return Distance.fromMeters(
            summary
                ?.filter { it.transactionTypeId.isMobility() }
                ?.sumOf { it.quantity ?: 0.0 } ?: 0.0
        )
    }
}
