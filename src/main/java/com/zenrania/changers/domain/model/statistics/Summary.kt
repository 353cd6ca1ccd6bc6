/*
 * Holds optional CO2, recoin, quantity, count and step totals tagged with a transaction type, and
 * derives a net CO2 weight from them.
 */
package com.zenrania.changers.domain.model.statistics

import com.zenrania.changers.domain.model.shared.Weight
import com.zenrania.changers.domain.model.tracking.TransactionType

data class Summary (
    val transactionTypeId: TransactionType? = null,
    val co2Avoided: Weight? = null,
    val co2Emissions: Weight? = null,
    val recoinsEarned: Double? = null,
    val recoinsSpent: Double? = null,
    val quantity: Double? = null,
    val count: Long? = null,
    val steps: Long? = null,
    val challengeSourceId: Long? = null
) {
    /**
     * Subtracts emissions from avoided kilograms, treating a missing side as 0.0, so avoided 2.0
     * and emissions 3.5 give Weight(-1.5).
     */
    fun balance () : Weight {

        return Weight(
            (co2Avoided?.kg ?: 0.0) - (co2Emissions?.kg ?: 0.0)
        )

    }
}
