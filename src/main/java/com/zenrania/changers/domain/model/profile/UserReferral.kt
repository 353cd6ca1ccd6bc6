/*
 * Holds referral progress as a Room row: a referral count plus lists of next-reward thresholds and
 * earned rewards, which the two registered converters store as JSON text columns.
 */
package com.zenrania.changers.domain.model.profile

import androidx.room.TypeConverters
import com.zenrania.changers.domain.model.profile.typeconverters.ListNextRewardConverter
import com.zenrania.changers.domain.model.profile.typeconverters.ListRewardConverter
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.zenrania.changers.domain.model.IEntity

/**
 * Because id defaults to 1, instances built without an id all map to the same primary key in this
 * table.
 */
@Entity(tableName = UserReferral.TABLE_NAME)
@TypeConverters(ListNextRewardConverter::class, ListRewardConverter::class)
data class UserReferral(
    @PrimaryKey override val id: Long = 1,
    val totalReferrals: Long?,
    val nextReward: List<NextReward>?,
    val rewards: List<Reward>?
): IEntity {

    companion object {
        const val TABLE_NAME = "reference_table"
    }

    data class NextReward(
        val rewardTypeId: Long?,
        val referralsUntilNextReward: Int?
    )

    data class Reward(
        val rewardTypeId: Long?,
        val totalRewards: Int?
    )
}
