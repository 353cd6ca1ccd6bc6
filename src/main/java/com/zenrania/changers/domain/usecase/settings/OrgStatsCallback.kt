/*
 * Receives organisation statistics and discards them, so invoking it has no effect at all.
 */
package com.zenrania.changers.domain.usecase.settings

import com.zenrania.changers.domain.model.statistics.OrganisationStatistics

private object OrgStatsCallback : (OrganisationStatistics) -> Unit {
    override fun invoke(statistics: OrganisationStatistics) = Unit
}
