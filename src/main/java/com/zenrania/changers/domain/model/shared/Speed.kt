package com.zenrania.changers.domain.model.shared

/**
 * Applies to international miles (1 kilometer = 0.621371 miles)
 */
data class Speed(
    val kmPerHour: Double
) {
    /**
     * Computed once at construction, unlike Distance.miles, which is a getter.
     */
    val milesPerHour: Double = kmPerHour * ONE_KILOMETER_IN_MILES

    companion object {
        private const val ONE_KILOMETER_IN_MILES = 0.621371
    }
}
