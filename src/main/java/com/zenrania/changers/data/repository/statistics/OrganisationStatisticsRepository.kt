/*
 * Caches the statistics of the logged-in user's organisation in Room and refreshes them from the
 * statistics web API. The organisation id always comes from the profile stored in the database, so
 * a profile must have been saved before either read is useful.
 */
package com.zenrania.changers.data.repository.statistics

import com.zenrania.changers.data.storage.room.AppDatabase
import com.zenrania.changers.data.web.statistics.StatsWebApi
import com.zenrania.changers.domain.model.statistics.OrganisationStatistics
import com.zenrania.changers.domain.repository.Repository
import retrofit2.Retrofit
import java.io.IOException

class OrganisationStatisticsRepository (
        private val authTokenRepository: Repository<String>,
        database: AppDatabase,
        activityClient: Retrofit
) : Repository<OrganisationStatistics> {

    private val webApi = StatsWebApi(activityClient)
    private val organisationStatisticsDatabase = database.orgaStatsDao()
    private val profileDao = database.profileDao()

    /**
     * Writes from outside are refused; only fresh fills the cache.
     */
    override fun save(entity: OrganisationStatistics) {
        throw NotImplementedError("We don't allow saving")
    }

    override fun load(): OrganisationStatistics? {
        // The organisation id comes from the cached profile; without a stored profile nothing is
        // loaded.
        return profileDao.getProfile()?.let { organisationStatisticsDatabase.getStat(it.organisation.id) }
    }

    @Throws(IOException::class)
    override fun fresh(): OrganisationStatistics? {
        val token = authTokenRepository.load()!!
        // Unlike load, which returns null when there is no profile, this throws
        // NullPointerException when none is stored.
        val id = profileDao.getProfile()!!.organisation.id
        val call = webApi.organisationStats(token, id)
        val response = call.execute()
        if (response.isSuccessful) {
            val stats = response.body()
            if (stats != null) {
                // The table is cleared before saving, so it holds only the latest statistics. An
                // empty body keeps the old row and returns null.
                organisationStatisticsDatabase.clear()
                organisationStatisticsDatabase.saveStat(stats)
            }
            return stats
        } else {
            throw webApi.exceptionFrom(response, call)
        }
    }

}
