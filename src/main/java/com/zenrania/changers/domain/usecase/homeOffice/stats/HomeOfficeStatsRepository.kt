package com.zenrania.changers.domain.usecase.homeOffice.stats

import com.zenrania.changers.domain.model.homeOffice.HomeOfficeStatistics
import java.io.IOException

interface HomeOfficeStatsRepository
{
    @Throws(IOException::class)
    fun loadFresh(): HomeOfficeStatistics?

    // Null when nothing is stored; declares no IOException.
    fun loadCached(): HomeOfficeStatistics?
}
