/*
 * Holds one project's tree-planting counts, CO2 saved and timer values, all nullable and null by
 * default.
 */
package com.zenrania.changers.domain.model.statistics

import com.zenrania.changers.domain.model.shared.Weight

data class TreePlantingProjectStats(
    val trees: Double? = null,
    val co2Saved: Weight? = null,
    val units: Double? = null,
    val unitsLeft: Double? = null,
    val timerEnd: String? = null,
    val timerProgress: Int? = null,
    val timerDays: Int? = null
)
