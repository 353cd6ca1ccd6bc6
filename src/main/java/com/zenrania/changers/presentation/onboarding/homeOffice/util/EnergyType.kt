/*
 * Integer codes for energy types, numbered 1 to 4 without gaps.
 */
package com.zenrania.changers.presentation.onboarding.homeOffice.util

object EnergyType {
    const val RENEWABLE = 1
    const val CONVENTIONAL = 2
    const val OTHER = 3
    const val RENEWABLE_OWNED = 4
}
