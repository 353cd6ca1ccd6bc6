/*
 * Wraps an optional weekly schedule, and toString prints only that field.
 */
package com.zenrania.changers.domain.model.homeOffice

data class HomeOfficeOtherSettings(
    val weekly_schedule: HomeOfficeWeeklySchedule?

) {
    override fun toString(): String {
        return "HomeOfficeOtherSettings(weekly_schedule=$weekly_schedule)"
    }
}
