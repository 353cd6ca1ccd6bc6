package com.zenrania.changers.domain.model.latestLocation

/**
 * id defaults to 0, so a location can be built without one.
 */
data class LatestLocation(
    val latitude: Double,
    val longitude: Double,
    val id: Long = 0
)
