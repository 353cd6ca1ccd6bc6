/*
 * Groups the daily and monthly home office stat lists together.
 */
package com.zenrania.changers.domain.model.homeOffice

data class HomeOfficeOrganisationStats(
    val days: List<HomeOfficeDailyStats>,
    val months: List<HomeOfficeMonthlyStats>
)
