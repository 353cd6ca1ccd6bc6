/*
 * Maps challenge phases to codes 1 to 4. fromCode throws NoSuchElementException for any other
 * code.
 */
package com.zenrania.changers.domain.model.statistics

enum class ChallengePhase(val code: Int) {
    WARMUP(1),
    PAUSE(2),
    NORMAL(3),
    CONTRACT_ENDED(4);

    companion object {
        fun fromCode(code: Int): ChallengePhase {
            return ChallengePhase.values().first { it.code == code }
        }
    }
}
