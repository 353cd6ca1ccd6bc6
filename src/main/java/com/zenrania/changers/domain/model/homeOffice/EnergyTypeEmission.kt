/*
 * Pairs an integer energy type id with a double value.
 */
package com.zenrania.changers.domain.model.homeOffice

data class EnergyTypeEmission(
    val energy_type_id: Int,
    val value: Double
)
