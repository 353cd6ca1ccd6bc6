/*
 * Signals that an activity limit was hit, naming the exceeded timeframe.
 */
package com.zenrania.changers.data.web.errorhandling

class ActivityLimitExceeded(val timeframe: Timeframe) : CustomActivityException() {
    enum class Timeframe {
        DAY, WEEK, MONTH, YEAR
    }
}
