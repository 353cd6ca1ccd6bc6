/*
 * Emission factor lists plus an enabled flag, carried as the nullable config of both home-office
 * settings types.
 */
package com.zenrania.changers.domain.model.homeOffice

data class HomeOfficeSettingsConfig(
        val apartment_footprint_per_m2: List<EnergyTypeEmission>,
        val enabled: Boolean,
        val equipment_footprint_per_day: List<EnergyTypeEmission>,
        val mobility_emissions: List<MobilityEmission>
)
