/*
 * Room row for the home_office_today table, holding saved CO2 emissions, a day schedule string,
 * and energy, home size, mobility and office distance values, with id defaulting to 0.
 */
package com.zenrania.changers.domain.model.homeOffice

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.zenrania.changers.domain.model.IEntity

@Entity(tableName = HomeOfficeTodayData.TABLE_NAME)
data class HomeOfficeTodayData (
        @PrimaryKey override val id: Long = 0,
        val co2_emissions_saved: Double,
        val day_schedule: String,
        val energy_type_id: Int,
        val home_size: Int,
        val mobility_type_id: Int,
        val office_distance: Double
): IEntity {
    companion object {
        const val TABLE_NAME = "home_office_today"
    }
}
