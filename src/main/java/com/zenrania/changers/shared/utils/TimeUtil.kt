/*
 * Converts date strings between time zones and formats them for display. Each public conversion
 * goes through getZonedDateTime, which reads the string as a wall-clock time in the input zone and
 * moves it to the same instant in the device zone or in UTC. A null input short-circuits to null
 * or 0. The last two helpers format durations and dates without shifting zones.
 */
package com.zenrania.changers.shared.utils

import java.time.LocalDateTime
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.util.Locale
import java.util.concurrent.TimeUnit

object TimeUtil {

    val centralEuropeanTimeZoneId: ZoneId = ZoneId.of("CET")

    val coordinatedUniversalTimeZoneId: ZoneId = ZoneId.of("UTC")

    const val OFFER_PURCHASE_RESULT_WRITE_PATTERN = "EEE dd MMM\nHH:mm"

    /**
     * Read once when the object initialises, so a later change of the device zone is not picked
     * up.
     */
    private val localTimeZoneId: ZoneId = ZoneId.systemDefault()

    private const val DEFAULT_READ_PATTERN = "yyyy-MM-dd'T'HH:mm:ss.SSSSSS'Z'"

    const val LOTTERY_DATE_READ_PATTERN = "yyy-MM-dd'T'HH:mm:ssXXX"

    /**
     * Example: 12:00 read with a UTC input zone and an output zone one hour ahead of UTC gives
     * 13:00 on the same day.
     */
    private fun getZonedDateTime(
        inputZoneId: ZoneId,
        inputDateString: String,
        inputPattern: String,
        outputZoneId: ZoneId
    ) = DateTimeFormatter.ofPattern(inputPattern)
        .withZone(inputZoneId)
        .let {
            LocalDateTime.parse(inputDateString, it)
                .atZone(inputZoneId)
                .withZoneSameInstant(outputZoneId)
        }

    fun getLocalFormattedTime(
        inputZoneId: ZoneId,
        inputDateString: String?,
        outputPattern: String,
        inputPattern: String = DEFAULT_READ_PATTERN
    ): String? = inputDateString?.let {
        return DateTimeFormatter.ofPattern(outputPattern)
            .format(
                getZonedDateTime(
                    inputZoneId = inputZoneId,
                    inputDateString = it,
                    inputPattern = inputPattern,
                    outputZoneId = localTimeZoneId
                )
            )
    }

    /**
     * addDays is applied after the shift into the local zone, so days are counted on the local
     * calendar.
     */
    fun getLocalFormattedTime(
        inputZoneId: ZoneId,
        inputDateString: String?,
        dateTimeFormatter: DateTimeFormatter,
        inputPattern: String = DEFAULT_READ_PATTERN,
        addDays: Long = 0L
    ): String? = inputDateString?.let {
        return dateTimeFormatter.format(
            getZonedDateTime(
                inputZoneId = inputZoneId,
                inputDateString = it,
                inputPattern = inputPattern,
                outputZoneId = localTimeZoneId
            ).plusDays(addDays)
        )
    }

    /**
     * A null string yields 0 instead of throwing, while an unparseable one still throws from the
     * parser.
     */
    fun getUTCMillis(
        inputZoneId: ZoneId,
        inputDateString: String?,
        inputPattern: String = DEFAULT_READ_PATTERN
    ): Long = inputDateString?.let {
        return getZonedDateTime(
            inputZoneId = inputZoneId,
            inputDateString = it,
            inputPattern = inputPattern,
            outputZoneId = coordinatedUniversalTimeZoneId
        )
            .toInstant()
            .toEpochMilli()
    } ?: 0L

    /**
     * Keeps only the minutes within the hour and the seconds within the minute, so both 125000 ms
     * and 3725000 ms give 02:05.
     */
    fun getFormattedTime(millis: Long): String =
        String.format(
            "%02d:%02d",
            TimeUnit.MILLISECONDS.toMinutes(millis) %
                    TimeUnit.HOURS.toMinutes(1),
            TimeUnit.MILLISECONDS.toSeconds(millis) %
                    TimeUnit.MINUTES.toSeconds(1)
        )


    fun getShortFormattedDate(zonedDateTime: ZonedDateTime): String =
        zonedDateTime.format(DateTimeFormatter.ofPattern("yyyy-MM-dd", Locale.US))
}
