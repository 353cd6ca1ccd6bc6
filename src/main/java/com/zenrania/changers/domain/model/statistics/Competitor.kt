/*
 * Carries one person's leaderboard entry, which holds profile fields, CO2 and distance totals,
 * coin counts, rank and privacy settings, and it can be serialized as a whole.
 */
package com.zenrania.changers.domain.model.statistics

import com.zenrania.changers.domain.model.shared.Distance
import com.zenrania.changers.domain.model.shared.Weight
import java.io.Serializable

/**
 * Both visibility flags read false when settings or the matching flag is null, so a competitor
 * without settings shows neither leaderboard results nor the about section.
 */
data class Competitor(
    val id: Long = 0,

    val firstname: String? = null,

    val lastname: String? = null,

    val image: String? = null,

    val visible: Boolean? = null,

    val settings: PrivacySettings? = null,

    val enabled: Boolean? = null,

    val co2Avoided: Weight? = null,

    val co2Emissions: Weight? = null,

    val co2Balance: Weight? = null,

    val meters: Distance? = null,

    val recoinsEarned: Double? = null,

    val recoinsSpent: Double? = null,

    // 0 steps by default
    val steps: Int = 0,

    val position: Int = 0,

    val total: Int = 0,
) : Serializable {

    // (!) Private profile setting for Leaderboard results
    val leaderboardVisible: Boolean
        get() = settings?.results ?: false

    // (!) Private profile setting for the about section
    val aboutVisible: Boolean
        get() = settings?.about ?: false

}
