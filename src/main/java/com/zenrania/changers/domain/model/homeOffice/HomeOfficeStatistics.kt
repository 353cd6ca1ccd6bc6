package com.zenrania.changers.domain.model.homeOffice

import com.zenrania.changers.domain.model.IEntity

/**
 * Organisation and user stats are each nullable; id defaults to 0.
 */
data class HomeOfficeStatistics(
        override val id: Long = 0,
        val organisation: HomeOfficeOrganisationStats?,
        val user: HomeOfficeUserStats?
): IEntity {

    companion object {
        const val TABLE_NAME = "homeOfficeStats"
    }
}
