/*
 * Holds one day's step record as a value whose numeric id comes from its calendar date, so each
 * day maps to one key. The id is worked out once, at construction, through the companion's
 * yyyyMMdd formatter.
 */
package com.zenrania.changers.data.storage.couchbase.steps

import com.zenrania.changers.domain.model.IEntity
import org.joda.time.DateTimeZone
import org.joda.time.LocalDate
import org.joda.time.format.DateTimeFormat

data class StepsData(
    val date: LocalDate,
    val steps: Float,
    val sensorRead: Float,
    val isDirty: Boolean,
    val lastReadMilliseconds: Long,
    val activeMilliseconds: Long
) : IEntity {
    /**
     * Two records with the same date share an id even if their counts differ. Data class equality
     * ignores this field because it is outside the constructor.
     */
    override val id :Long = idFromDate(date)

    /**
     * Formats midnight UTC of the date, so the time part is always 00:00:00, e.g. 2020-01-31
     * 00:00:00.
     */
    fun printableDate(): String  = date.toDateTimeAtStartOfDay(DateTimeZone.UTC)
        .toString(DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss"))

    override fun toString(): String = """StepsData{
                  |   timestamp=${printableDate()},
                  |   steps=$steps, 
                  |   sensorRead=$sensorRead, 
                  |   isDirty=$isDirty
                  |   lastRead=$lastReadMilliseconds
                  |   activeTime=$activeMilliseconds
                  |}""".trimMargin()

    companion object {
        private const val DATE_FORMAT = "yyyyMMdd"

        // The day as a yyyyMMdd number, e.g. 20200131
        fun idFromDate(date: LocalDate): Long = date.toString(DATE_FORMAT).toLong()
    }
}
