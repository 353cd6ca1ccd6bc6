/*
 * Pairs a latitude and a longitude with a timeStamp value.
 */
package com.zenrania.changers.domain.model.shared

data class Location(
    val latitude: Double,
    val longitude: Double,
    val timeStamp: Long
)
