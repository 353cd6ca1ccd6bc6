/*
 * Declares the storage contract for home-office today data: a cached read, plus a fresh read and a
 * save that both declare IOException.
 */
package com.zenrania.changers.domain.usecase.homeOffice.todayData

import com.zenrania.changers.domain.model.homeOffice.HomeOfficeTodayData
import com.zenrania.changers.domain.model.homeOffice.UpdateHomeOfficeData
import java.io.IOException

interface HomeOfficeTodayDataRepository {

    fun loadCached(): HomeOfficeTodayData?

    @Throws(IOException::class)
    fun loadFresh(): HomeOfficeTodayData?

    @Throws(IOException::class)
    fun save(data: UpdateHomeOfficeData)
}
