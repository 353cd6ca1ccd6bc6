/*
 * Integer codes for mobility types, with lookups that map each code to its label string and icon
 * drawable.
 */
package com.zenrania.changers.presentation.onboarding.homeOffice.util

import com.zenrania.changers.R

object MobilityType {

    const val CYCLING = 2
    const val PUBLIC_TRANSPORT = 3
    const val LONG_DISTANCE_PUBLIC_TRANSPORT = 4
    const val CAR = 6
    const val WALKING = 10

    /**
     * Both public transport codes share one label, and any unlisted code, such as 5, throws
     * IllegalArgumentException.
     */
    fun getStringRes(type: Int): Int {
        return when (type) {
            CYCLING -> R.string.mobility_type_cycling
            PUBLIC_TRANSPORT, LONG_DISTANCE_PUBLIC_TRANSPORT -> R.string.mobility_type_public_transport
            CAR -> R.string.mobility_type_car
            WALKING -> R.string.mobility_type_walking
            else -> throw IllegalArgumentException("Invalid mobility type")
        }
    }

    /**
     * Mirrors getStringRes case for case, so a new code needs a branch in both functions or
     * lookups for it throw.
     */
    fun getImageRes(type: Int): Int {
        return when (type) {
            CYCLING -> R.drawable.ic_mobility_type_cycling
            PUBLIC_TRANSPORT, LONG_DISTANCE_PUBLIC_TRANSPORT -> R.drawable.ic_mobility_type_public_transport
            CAR -> R.drawable.ic_mobility_type_car
            WALKING -> R.drawable.ic_mobility_type_walking
            else -> throw IllegalArgumentException("Invalid mobility type")
        }
    }

}
