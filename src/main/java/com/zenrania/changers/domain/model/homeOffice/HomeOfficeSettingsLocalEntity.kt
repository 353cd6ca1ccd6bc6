package com.zenrania.changers.domain.model.homeOffice

import com.zenrania.changers.domain.model.IEntity

/**
 * Stored form of HomeOfficeSettings: the same fields plus an id that defaults to 0.
 */
data class HomeOfficeSettingsLocalEntity (
        val config: HomeOfficeSettingsConfig?,
        val energy_type_id: Int,
        val home_size: Int,
        val mobility_type_id: Int,
        val office_distance: Double,
        val settings: HomeOfficeOtherSettings?,
        override val id: Long = 0
): IEntity {
    companion object {
        const val TABLE_NAME = "homeOfficeSettings"
        /**
         * Always sets id to 0L, the default, because the domain model holds no id to carry over.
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
