/*
 * Formats epoch-millisecond timestamps as second-precision ISO-8601-style text, either in a given
 * zone or in UTC with a trailing Z. Each call builds its own SimpleDateFormat and returns an empty
 * string if formatting throws IllegalArgumentException.
 */
package app.geo

import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

object DateFormatter {
    fun formatTimestamp(
        timestamp: Long,
        timezone: TimeZone = TimeZone.getDefault()
    ): String {
        return try {
            SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault()).apply {
                this.timeZone = timezone
            }.format(timestamp)
        } catch (illegalArgumentException: IllegalArgumentException) {
            ""
        }
    }

    fun formatUtcTimestamp(timestamp: Long): String {
        return try {
            val tz = TimeZone.getTimeZone("UTC")
            // Locale.US keeps the digits ASCII whatever the device locale.
            SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US).apply {
                timeZone = tz
            }.format(timestamp)
        } catch (illegalArgumentException: IllegalArgumentException) {
            ""
        }
    }
}
