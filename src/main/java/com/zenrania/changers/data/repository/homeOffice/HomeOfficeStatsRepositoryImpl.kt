/*
 * Serves home office statistics from the Room cache or from the web API. loadFresh blocks on the
 * request, throws the API's exception for a non-success status, and stores a non-null body in the
 * DAO as is, with no conversion, so loadCached can return it later.
 */
package com.zenrania.changers.data.repository.homeOffice

import com.zenrania.changers.data.storage.room.AppDatabase
import com.zenrania.changers.data.web.homeOffice.HomeOfficeWebApi
import com.zenrania.changers.domain.model.homeOffice.HomeOfficeStatistics
import com.zenrania.changers.domain.repository.Repository
import com.zenrania.changers.domain.usecase.homeOffice.stats.HomeOfficeStatsRepository
import java.io.IOException

class HomeOfficeStatsRepositoryImpl(
    private val webApi: HomeOfficeWebApi,
    private val credentialsRepo: Repository<String>,
    private val database: AppDatabase
) : HomeOfficeStatsRepository {

    override fun loadCached(): HomeOfficeStatistics? {
        return database.homeOfficeStatsDao().getStat(0L)
    }

    @Throws(IOException::class)
    override fun loadFresh(): HomeOfficeStatistics? {
        val call = webApi.getHomeOfficeStatistics(credentialsRepo.load()!!)
        val response = call.execute()
        val statistics = response.body()
        if (!response.isSuccessful) {
            throw webApi.exceptionFrom(response, call)
        }
        // A null body returns null and leaves the cached row untouched.
        return statistics
            ?.also { database.homeOfficeStatsDao().save(it) }
    }
}
