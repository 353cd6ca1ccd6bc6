/*
 * Ties each repeat period to an integer code, and fromCode turns a stored code back into its
 * period.
 */
package com.zenrania.changers.domain.model.activity

enum class CustomActivityTimeframe(val code: Int) {
    DAILY(1),
    WEEKLY(2),
    MONTHLY(3),
    YEARLY(4);

    companion object {
        /**
         * Checks each entry in turn; unknown codes such as 0 or 5 return null.
         */
        fun fromCode(code: Int): CustomActivityTimeframe? {
            for (timeframe in CustomActivityTimeframe.values()) {
                if (timeframe.code == code) {
                    return timeframe
                }
            }
            return null
        }
    }
}
