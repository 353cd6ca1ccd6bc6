/*
 * Pairs a day schedule string with a mobility type id in one value.
 */
package com.zenrania.changers.domain.model.homeOffice

data class UpdateHomeOfficeData(
    val day_schedule: String,
    val mobility_type_id: Int
)
