/*
 * Stores home-office settings as a Room row in the home_office_settings table, with the nested
 * config and other-settings objects turned into column values by the type converters named in the
 * annotation. This companion's copy turns the domain HomeOfficeSettings into this entity, and
 * HomeOfficeSettings.copy turns it back, so the six shared fields must be kept in step across both
 * classes.
 */
package com.zenrania.changers.domain.model.homeOffice

import androidx.room.Entity
import androidx.room.PrimaryKey
import androidx.room.TypeConverters
import com.zenrania.changers.domain.model.homeOffice.typeConverters.HomeOfficeOtherSettingsConverter
import com.zenrania.changers.domain.model.homeOffice.typeConverters.HomeOfficeSettingsConfigConverter
import com.zenrania.changers.domain.model.IEntity

@Entity(tableName = HomeOfficeSettingsLocalEntity.TABLE_NAME)
@TypeConverters(HomeOfficeSettingsConfigConverter::class, HomeOfficeOtherSettingsConverter::class)
data class HomeOfficeSettingsLocalEntity (
        val config: HomeOfficeSettingsConfig?,
        val energy_type_id: Int,
        val home_size: Int,
        val mobility_type_id: Int,
        val office_distance: Double,
        val settings: HomeOfficeOtherSettings?,
        @PrimaryKey override val id: Long = 0
): IEntity {
    companion object {
        const val TABLE_NAME = "home_office_settings"
        /**
         * Always sets id to 0, so every entity built here carries the same primary key.
         */
        fun copy(settings: HomeOfficeSettings): HomeOfficeSettingsLocalEntity {
            return HomeOfficeSettingsLocalEntity(
                    config = settings.config,
                    energy_type_id = settings.energy_type_id,
                    home_size = settings.home_size,
                    mobility_type_id = settings.mobility_type_id,
                    office_distance = settings.office_distance,
                    settings = settings.settings,
                    id = 0L)
        }
    }
}
