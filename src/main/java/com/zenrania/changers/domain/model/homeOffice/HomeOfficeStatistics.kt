/*
 * Room row for the home_office_stats table, holding nullable organisation and user statistics that
 * the type converters named in the annotation map to column values.
 */
package com.zenrania.changers.domain.model.homeOffice

import androidx.room.Entity
import androidx.room.PrimaryKey
import androidx.room.TypeConverters
import com.zenrania.changers.domain.model.homeOffice.typeConverters.HomeOfficeOrganisationStatsConverter
import com.zenrania.changers.domain.model.homeOffice.typeConverters.HomeOfficeUserStatsConverter
import com.zenrania.changers.domain.model.IEntity

@Entity(tableName = HomeOfficeStatistics.TABLE_NAME)
@TypeConverters(HomeOfficeOrganisationStatsConverter::class, HomeOfficeUserStatsConverter::class)
data class HomeOfficeStatistics(
        @PrimaryKey override val id: Long = 0,
        val organisation: HomeOfficeOrganisationStats?,
        val user: HomeOfficeUserStats?
): IEntity {

    companion object {
        const val TABLE_NAME = "home_office_stats"
    }
}
