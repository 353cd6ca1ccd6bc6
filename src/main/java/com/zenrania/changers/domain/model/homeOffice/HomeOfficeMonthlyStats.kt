/*
 * Holds one month's co2, distance, home office attendance and percentage figures.
 */
package com.zenrania.changers.domain.model.homeOffice

data class HomeOfficeMonthlyStats(
    val co2: Double,
    val distance: Double,
    val home_office_attendance: Int,
    val home_office_percentage: Double,
    val month: String
)
