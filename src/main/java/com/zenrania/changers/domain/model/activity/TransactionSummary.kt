/*
 * Plain holder for summed transaction figures such as CO2, recoins and meters; each field is
 * optional and null by default.
 */
package com.zenrania.changers.domain.model.activity

data class TransactionSummary(
    val co2Avoided: Double? = null,
    val co2Emissions: Double? = null,
    val recoinsEarned: Double? = null,
    val recoinsSpent: Long? = null,
    val meters: Long? = null,
    val total: Long? = null,
    val startTime: String? = null,
    val endTime: String? = null,
    val month: String? = null
)
