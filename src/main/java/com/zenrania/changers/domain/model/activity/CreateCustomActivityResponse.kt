/*
 * Holds the result of creating a custom activity: the shared IActivity fields plus a completion
 * flag, an optional custom category, an activity id and a category number.
 */
package com.zenrania.changers.domain.model.activity

import com.zenrania.changers.domain.model.shared.Weight
import com.zenrania.changers.domain.model.tracking.TrackingSource

data class CreateCustomActivityResponse(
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
    val completed: Boolean,
    val customActivityCategory: CustomActivityCategory?,
    val activityId: Long,
    val category: Int,
    override val co2Avoided: Weight?,
    override val co2Emission: Weight?,
) : IActivity {
    /**
     * Two responses are equal whenever their ids match, even if every other field differs, which
     * replaces the data class's all-field comparison.
     */
    override fun equals(other: Any?): Boolean {
        if (other !is CreateCustomActivityResponse) return false

        return this.id == other.id
    }

    /**
     * Hashes only id so that objects equal under equals share a hash code.
     */
    override fun hashCode(): Int {
        return id.hashCode()
    }
}
