/*
 * Maps challenge kinds to codes 1 to 4. Unlike the other lookups, fromCode returns null for a null
 * or unmatched code instead of throwing.
 */
package com.zenrania.changers.domain.model.statistics

enum class ChallengeType(val code: Int) {
    CO2(1),
    DISTANCE(2),
    COINS(3),
    STEP(4);

    companion object {
        fun fromCode(code: Int?): ChallengeType? {
            return values().firstOrNull { it.code == code }
        }
    }
}
