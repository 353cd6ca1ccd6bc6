/*
 * Wraps a single integer source id as a value-compared data class.
 */
package com.zenrania.changers.domain.model.dailygoal

data class ChallengeSource(
    val sourceId: Int
) {
}
