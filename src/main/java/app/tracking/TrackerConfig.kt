package app.tracking

/**
 * The tracker's fixed settings.
 */
object TrackerConfig {
    object TrackerDefaults {
        /** A location fix older than this is dropped. */
        const val recentWindowMillis = 60_000L

        /** Interval of the location updates while tracking, in ms. */
        fun interval() = 10_000L

        /** Radius of the wake-up geofence, in m. */
        fun geofenceRadius() = 150f

        /** Time a device stays within one place before tracking goes into standby, in ms. */
        fun timeoutMillis() = 300_000L

        /** Waypoints in a row outside the current place that are taken for outliers. */
        fun maxRetries() = 3

        /** Time after a wake-up in which no further wake-up is made, in ms. */
        fun wakeUpInterval() = 60_000L

        /** Time within which the steps that wake tracking up must be taken, in ms. */
        fun wakeUpWindow() = 120_000L

        /** Acceleration samples kept per second. */
        fun sampleRate() = 4

        /** Time covered by one batch of acceleration samples, in s. */
        fun batchWindow() = 60
    }
}
