/*
 * Groups a user's daily and monthly home-office statistics into one value.
 */
package com.zenrania.changers.domain.model.homeOffice

data class HomeOfficeUserStats (
    val days : List<HomeOfficeDailyStats>,
    val months: List<HomeOfficeMonthlyStats>
)
