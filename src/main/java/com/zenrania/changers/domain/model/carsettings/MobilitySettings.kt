/*
 * Holds one user's mobility settings, carrying the fuel type both as fuelTypeId and as an embedded
 * FuelType. Every field is nullable and defaults to null, and co2Avoided here is a Long rather
 * than a Float.
 */
package com.zenrania.changers.domain.model.carsettings

data class MobilitySettings(
    val id: Long? = null,
    val userId: Long? = null,
    val activityTypeId: Int? = null,
    val fuelTypeId: Long? = null,
    val fuelConsumption: Float? = null,
    val poolingEnabled: Boolean? = null,
    val poolingQuantity: Int? = null,
    val poolingPercentage: Int? = null,
    val createdAt: String? = null,
    val updatedAt: String? = null,
    val co2Emissions: Float? = null,
    val co2Avoided: Long? = null,
    val fuelType: FuelType? = null
)
