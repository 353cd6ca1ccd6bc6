/*
 * Carries amount, units and unitsLeft as nullable Doubles, each defaulting to null.
 */
package com.zenrania.changers.domain.model.statistics

data class DonationProjectStats(
    val amount: Double? = null,
    val units: Double? = null,
    val unitsLeft: Double? = null
)
