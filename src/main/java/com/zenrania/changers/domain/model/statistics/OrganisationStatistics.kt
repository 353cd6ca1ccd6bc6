/*
 * Stores an organisation's statistics as one row of a Room table, with flat descriptive fields
 * next to summary and yearly lists. Room cannot put those lists in columns directly, so the
 * class-level type converters translate them, and the entity would not map without both.
 */
package com.zenrania.changers.domain.model.statistics

import androidx.room.Entity
import androidx.room.PrimaryKey
import androidx.room.TypeConverters
import com.zenrania.changers.domain.model.statistics.typeConverters.SummaryListConverter
import com.zenrania.changers.domain.model.statistics.typeConverters.YearStatsListConverter
import com.zenrania.changers.domain.model.IEntity

/**
 * The id stays null until Room inserts the row, because autoGenerate treats a null key as unset
 * and assigns one.
 */
@Entity(tableName = OrganisationStatistics.TABLE_NAME)
@TypeConverters(SummaryListConverter::class, YearStatsListConverter::class)
data class OrganisationStatistics(
    @PrimaryKey(autoGenerate = true) override val id: Long? = null,
    val name: String? = null,
    val displayName: String? = null,
    val publicURL: String? = null,
    val logo: String? = null,
    val isGlobal: Boolean? = null,
    val enabled: Boolean? = null,
    val country: String? = null,
    val whiteLabel: Boolean? = null,
    val challengeType: Int? = null,
    val users: Int? = null,

    val summary: List<Summary>? = null,
    val years: List<YearStatistics>? = null
) : IEntity {
    companion object {
        const val TABLE_NAME = "OrganisationStatistics"
    }
}
