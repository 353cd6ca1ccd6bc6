/*
 * Accepts user statistics and discards them, so invoking it changes nothing.
 */
package com.zenrania.changers.domain.usecase.settings

import com.zenrania.changers.domain.model.statistics.UserStatistics

private object UserStatsCallback : (UserStatistics) -> Unit {
    override fun invoke(statistics: UserStatistics) = Unit
}
