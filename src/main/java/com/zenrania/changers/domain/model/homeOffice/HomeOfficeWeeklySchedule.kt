/*
 * Holds one nullable string for each weekday from Monday through Friday.
 */
package com.zenrania.changers.domain.model.homeOffice

data class HomeOfficeWeeklySchedule (
    val mon : String?,
    val tue : String?,
    val wed : String?,
    val thu: String?,
    val fri : String?
)
