/*
 * String keys for the two work places, home and office.
 */
package com.zenrania.changers.presentation.onboarding.homeOffice.util

object WorkPlace {

    const val HOME = "home"
    const val OFFICE = "office"

}
