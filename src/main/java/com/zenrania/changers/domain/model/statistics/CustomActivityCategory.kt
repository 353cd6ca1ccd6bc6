/*
 * Sums one custom category's CO2 avoided and emitted, its quantity and its coins.
 */
package com.zenrania.changers.domain.model.statistics

import com.zenrania.changers.domain.model.shared.Weight

data class CustomActivityCategory(

    val categoryId: Long? = null,

    val co2Avoided: Weight? = null,

    val co2Emissions: Weight? = null,

    val quantity: Int? = null,

    val recoins: Double? = null,

    val category: CustomCategory? = null

) {
    /**
     * Missing weights count as 0 kg, so 5 avoided and null emitted gives 5 kg.
     */
    fun balance() = Weight((co2Avoided?.kg ?: 0.0) - (co2Emissions?.kg ?: 0.0))
}
