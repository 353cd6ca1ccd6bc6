/*
 * Stores a distance only as kilometers and recomputes miles, meters and steps from it on every
 * access. The companion factories convert miles, meters or steps back into kilometers. The
 * operators let distances be added, subtracted, divided into a plain ratio and compared.
 */
package com.zenrania.changers.domain.model.shared

import com.zenrania.changers.domain.model.shared.Constants.STEP_TO_METER_FACTOR
import java.io.Serializable

/**
 * Applies to international miles (1 kilometer = 0.621371 miles)
 */
data class Distance(
    val kilometers: Double
) : Serializable {
    val miles: Double
        get() = kilometers * ONE_KILOMETER_IN_MILES

    val meters: Double
        get() = kilometers * 1000

    /**
     * The step count is truncated toward zero, not rounded. For example, 1 km is 1000 m, and 1000
     * / 0.8 gives 1250 steps.
     */
    val steps: Int
        get() = (meters / STEP_TO_METER_FACTOR).toInt()

    companion object {
        private const val ONE_KILOMETER_IN_MILES = 0.621371

        fun fromMiles(miles: Double): Distance =
            Distance(miles / ONE_KILOMETER_IN_MILES)

        fun fromMeters(meters: Double): Distance =
            Distance(meters / 1000)

        fun fromMeters(meters: Int): Distance {
            return fromMeters(meters.toDouble())
        }

        fun fromSteps(steps: Double): Distance {
            return fromMeters(steps * STEP_TO_METER_FACTOR)
        }
    }

    operator fun plus(other: Distance): Distance {
        return Distance(other.kilometers + this.kilometers)
    }

    operator fun minus(other: Distance): Distance {
        return Distance(this.kilometers - other.kilometers)
    }

    /**
     * This is Double division, so a zero divisor yields Infinity or NaN instead of throwing.
     */
    operator fun div(other: Distance): Double {
        return (this.kilometers / other.kilometers)
    }

    /**
     * Delegates to the Double overload, so both comparisons rest on kilometers alone.
     */
    operator fun compareTo(other: Distance): Int {
        return this.compareTo(other.kilometers)
    }

    operator fun compareTo(other: Double): Int {
        return kilometers.compareTo(other)
    }
}
