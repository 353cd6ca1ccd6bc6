/*
 * Enumerates where tracking data comes from, each with a numeric code, and maps stored codes back
 * to sources through a map filled once when the companion loads.
 */
package com.zenrania.changers.domain.model.tracking

enum class TrackingSource(val code: Int) {
    MANUAL(1),
    MOVES(2),
    FITBIT(3),
    STEP_COUNTER(4),
    WEB(5),
    MISFIT(6),
    JAWBONE(7),
    GARMIN(8),
    GOOGLE_FIT(9),
    APPLE_HEALTH(10),
    MOTION_TAG(11),
    RUNTASTIC(12);

    fun isDaily(): Boolean = this !== MANUAL

    fun isThirdPartyDevice() =
            arrayOf(FITBIT, MISFIT, GARMIN).any { this === it }

    companion object {
        private val map: MutableMap<Int, TrackingSource> = LinkedHashMap()

        init {
            for (type in values()) map[type.code] = type
        }

        /**
         * Unknown or null codes yield MANUAL, so fromCode(99) returns MANUAL.
         */
        fun fromCode(type: Int?): TrackingSource = map[type] ?: MANUAL
    }
}
