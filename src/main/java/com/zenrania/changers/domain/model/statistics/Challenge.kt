/*
 * Defines the Room row for a challenge. The nested statistics, leaderboards and source lists are
 * stored through the listed type converters. Equality and hashing rest on the generated id alone.
 * The type checks compare the raw type code with ChallengeType codes, so a null or unknown type
 * matches none of them.
 */
package com.zenrania.changers.domain.model.statistics

import androidx.room.Entity
import androidx.room.PrimaryKey
import androidx.room.TypeConverters
import com.zenrania.changers.domain.model.statistics.typeConverters.ChallengeCustomCategoryConverter
import com.zenrania.changers.domain.model.statistics.typeConverters.ChallengeInChallengeConverter
import com.zenrania.changers.domain.model.statistics.typeConverters.ChallengeLeaderBoardConverter
import com.zenrania.changers.domain.model.statistics.typeConverters.ChallengeSourceConverter
import com.zenrania.changers.domain.model.IEntity
import com.zenrania.changers.domain.model.tracking.TransactionType
import com.zenrania.changers.domain.model.tracking.isEmission

@Entity(tableName = "challenges")
@TypeConverters(ChallengeSourceConverter::class, ChallengeCustomCategoryConverter::class, ChallengeInChallengeConverter::class, ChallengeLeaderBoardConverter::class)
data class Challenge(
    @PrimaryKey(autoGenerate = true) override val id: Long? = null,
    val organisationId: Long? = null,
    val stateId: Int? = null,
    val treePlantingId: Long? = null,
    val donationId: Long? = null,
    val startDate: String? = null,
    val endDate: String? = null,
    val type: Int? = null,
    val name: String? = null,
    val challengeSources: List<TransactionType>? = null,
    val customActivityCategories: List<Long>? = null,
    val current: Boolean? = null,
    val organisation: InChallengeStatistics? = null,
    val user: InChallengeStatistics? = null,
    val leaderboards: Leaderboards? = null,
    val createdAt: String? = null
) : IEntity {
    /**
     * A challenge without an id hashes to zero.
     */
    override fun hashCode(): Int {
        return id?.hashCode() ?: 0
    }

    /**
     * A challenge without an id equals only itself.
     */
    override fun equals(other: Any?): Boolean {
        // Without the identity check, two id-less challenges would match each other through null
        // == null.
        if (id == null) {
            return this === other
        }
        // All other fields are ignored, so two rows with the same id but different names or dates
        // count as equal.
        return other is Challenge && id == other.id
    }

    /**
     * Returns false when type is null, and the same holds for every other type check below.
     */
    fun isCo2(): Boolean {

        return type == ChallengeType.CO2.code
    }

    fun isDistance(): Boolean {
        return type == ChallengeType.DISTANCE.code
    }

    fun isCoin(): Boolean {
        return type == ChallengeType.COINS.code
    }

    fun isStep(): Boolean {
        return type == ChallengeType.STEP.code
    }

    /**
     * Returns true when any listed source is a TransactionType for which isEmission() holds. A
     * null or empty source list gives false. The emission list is rebuilt for each source that is
     * checked.
     */
    fun countEmissions(): Boolean {
        return (challengeSources
            ?: listOf())
            .any { it in TransactionType.values().filter { it.isEmission() } }

    }
}
