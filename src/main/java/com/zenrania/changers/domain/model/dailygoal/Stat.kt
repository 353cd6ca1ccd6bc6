/*
 * Pairs an optional day string with an optional integer value.
 */
package com.zenrania.changers.domain.model.dailygoal

data class Stat(
    val day: String? = null,
    val value: Int? = null
) {
    companion object {
        const val DateFormat = "yyyy-MM-dd"
    }
}
