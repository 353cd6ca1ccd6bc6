/*
 * Holds one Room row of donation and tree-planting choices, and stores the two nested objects
 * through the listed type converters.
 */
package com.zenrania.changers.domain.model.statistics

import androidx.room.Entity
import androidx.room.PrimaryKey
import androidx.room.TypeConverters
import com.zenrania.changers.domain.model.statistics.typeConverters.DonationConverter
import com.zenrania.changers.domain.model.statistics.typeConverters.TreePlantingConverter
import com.zenrania.changers.domain.model.IEntity

@Entity(tableName = Charity.TABLE_NAME)
@TypeConverters(DonationConverter::class, TreePlantingConverter::class)
data class Charity(
    @PrimaryKey override val id: Long = 1,
    val donation: Donation? = null,
    val treePlanting: TreePlanting? = null
) : IEntity {

    /**
     * True only when a donation's project has a non-null id; isTree follows the same rule for tree
     * planting.
     */
    val isCash: Boolean
        get() = donation?.project?.id != null

    val isTree: Boolean
        get() = treePlanting?.project?.id != null

    companion object {
        const val TABLE_NAME = "charities"
    }
}
