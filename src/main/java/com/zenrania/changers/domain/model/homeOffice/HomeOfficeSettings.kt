/*
 * Holds home-office settings in plain domain form, with a companion factory that builds one field
 * by field from the stored HomeOfficeSettingsLocalEntity.
 */
package com.zenrania.changers.domain.model.homeOffice

data class HomeOfficeSettings(
        val config: HomeOfficeSettingsConfig?,
        val energy_type_id: Int,
        val home_size: Int,
        val mobility_type_id: Int,
        val office_distance: Double,
        val settings: HomeOfficeOtherSettings?
) {

    companion object {

        /**
         * The entity's id is dropped, so two rows that differ only by id map to equal values.
         */
        fun copy(settings: HomeOfficeSettingsLocalEntity): HomeOfficeSettings {
            return HomeOfficeSettings(config = settings.config,
                    energy_type_id = settings.energy_type_id,
                    home_size = settings.home_size,
                    mobility_type_id = settings.mobility_type_id,
                    office_distance = settings.office_distance,
                    settings = settings.settings)
        }

    }
}
