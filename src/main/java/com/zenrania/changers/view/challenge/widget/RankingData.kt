/*
 * Holds one user's ranking entry for a challenge: position out of total, distance, CO2 balance,
 * recoins and steps, with the ranking type and rank id.
 */
package com.zenrania.changers.view.challenge.widget

import com.zenrania.changers.domain.model.shared.Distance
import com.zenrania.changers.domain.model.shared.Weight
import com.zenrania.changers.domain.model.statistics.ChallengeType
import com.zenrania.changers.view.challenge.RankingType

/**
 * challengeType is the only nullable field, so every other value must be supplied.
 */
data class RankingData(
    val meUsername: String,
    val position: Int,
    val total: Int,
    val meters: Distance,
    val co2Balance: Weight,
    val challengeType: ChallengeType?,
    val type: RankingType,
    val rankId: Long,
    val recoins: Float,
    val steps: Int
)
