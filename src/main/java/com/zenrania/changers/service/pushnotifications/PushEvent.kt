package com.zenrania.changers.service.pushnotifications

/**
 * stringRepr is the event name used on the channel. fromString and toString both rely on it, so
 * renaming a constant does not change matching.
 */
enum class PushEvent(private val stringRepr: String) {
    EVENT_TRANSACTION_CREATED("TransactionCreated"),
    EVENT_TREES_PLANTED("TreesPlanted"),
    EVENT_LEADERBOARD_UPDATED("LeaderboardUpdated"),
    EVENT_USER_RECOINS_UPDATED("UserRecoinsUpdated");

    companion object {
        // Matches on the event's string representation, not on the enum constant name.
        fun fromString(s: String): PushEvent? =
            values().firstOrNull { s == it.stringRepr }
    }

    override fun toString(): String {
        return stringRepr
    }
}
