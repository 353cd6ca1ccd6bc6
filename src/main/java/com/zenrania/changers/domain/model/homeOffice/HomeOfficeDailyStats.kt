package com.zenrania.changers.domain.model.homeOffice

/**
 * Totals start mutable and can change after construction; day stays fixed.
 */
data class HomeOfficeDailyStats(
    var co2: Double,
    val day: String,
    var distance: Double,
    var home_office_attendance: Int,
    var home_office_percentage: Double //percentage of people that have home office vs not home office
)
