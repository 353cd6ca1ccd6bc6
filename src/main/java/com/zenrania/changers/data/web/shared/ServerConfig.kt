/*
 * Holds the server's time zone, resolved once with a UTC fallback, and the patterns for its dates
 * and date-times.
 */
package com.zenrania.changers.data.web.shared

import java.util.TimeZone

import org.joda.time.DateTimeZone

object ServerConfig {
    private const val serverZone = "Europe/Berlin"
    val serverTimezone: DateTimeZone = try {
        DateTimeZone.forTimeZone(TimeZone.getTimeZone(serverZone))
    } catch (e: Throwable) {
        DateTimeZone.UTC
    }

    /**
     * In Joda, ZZ prints the offset with a colon, as in +01:00.
     */
    const val DATETIME_FORMAT = "yyyy-MM-dd'T'HH:mm:ssZZ"
    const val DATE_FORMAT = "yyyy-MM-dd"
}
