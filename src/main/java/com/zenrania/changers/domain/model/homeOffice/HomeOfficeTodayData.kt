package com.zenrania.changers.domain.model.homeOffice

import com.zenrania.changers.domain.model.IEntity

/**
 * Repeats the four settings fields from HomeOfficeSettings, adding saved CO2 and day_schedule.
 */
data class HomeOfficeTodayData (
        override val id: Long = 0,
        val co2_emissions_saved: Double,
        val day_schedule: String,
        val energy_type_id: Int,
        val home_size: Int,
        val mobility_type_id: Int,
        val office_distance: Double
): IEntity {
    companion object {
        const val TABLE_NAME = "homeOfficeToday"
    }
}
