/*
 * Holds the result of creating a mobility activity: the shared IActivity fields plus its
 * TransactionType and an optional distance.
 */
package com.zenrania.changers.domain.model.activity

import com.zenrania.changers.domain.model.shared.Distance
import com.zenrania.changers.domain.model.shared.Weight
import com.zenrania.changers.domain.model.tracking.TrackingSource
import com.zenrania.changers.domain.model.tracking.TransactionType

data class CreateMobilityActivityResponse(
    override val id: Long,
    override val userId: Long,
    override val sourceId: TrackingSource?,
    override val organizationId: Long,
    override val challengeId: Long,
    override val startTime: String?,
    override val endTime: String?,
    override val amount: Int?,
    override val updatedAt: String?,
    override val createdAt: String?,
    override val recoins: Double?,
    val activityId: TransactionType,
    val distance: Distance?,
    override val co2Avoided: Weight?,
    override val co2Emission: Weight?,
) : IActivity {
    /**
     * Only id decides equality, so two responses with the same id but different distances count as
     * equal, and sets keep just one of them.
     */
    override fun equals(other: Any?): Boolean {
        if (other !is CreateMobilityActivityResponse) return false

        return this.id == other.id
    }

    /**
     * Uses id alone so hashing agrees with equals.
     */
    override fun hashCode(): Int {
        return id.hashCode()
    }
}
