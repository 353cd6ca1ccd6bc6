/*
 * Caches user statistics in Room and fetches them from the statistics web API, both for the
 * profile's own user and for any other user id. Every successful fetch with a body replaces the
 * whole cached table. After looking up another user, the cache holds that user's statistics
 * instead of the user's own.
 */
package com.zenrania.changers.data.repository.statistics

import com.zenrania.changers.data.storage.room.AppDatabase
import com.zenrania.changers.data.web.statistics.StatsWebApi
import com.zenrania.changers.domain.model.statistics.UserStatistics
import com.zenrania.changers.domain.repository.Repository
import com.zenrania.changers.domain.usecase.statistics.ReadAnotherUserStatistics
import retrofit2.Retrofit
import java.io.IOException

class UserStatisticsRepository (
        private val authTokenRepository: Repository<String>,
        database: AppDatabase,
        activityClient: Retrofit
) : Repository<UserStatistics>, ReadAnotherUserStatistics.Repository {

    private val webApi = StatsWebApi(activityClient)
    private val userStatisticsDatabase = database.userStatsDao()
    private val profileDao = database.profileDao()

    override fun save(entity: UserStatistics) {
        throw NotImplementedError("We don't allow saving")
    }

    override fun load(): UserStatistics? {
        // Reads the cached row for the stored profile's user id, or returns null when there is no
        // profile.
        return profileDao.getProfile()?.let { userStatisticsDatabase.getStat(it.user.id) }
    }

    @Throws(IOException::class)
    override fun fresh(): UserStatistics? {
        // Requires a stored profile and hands its user id to the id-based fresh.
        return fresh(profileDao.getProfile()!!.user.id)
    }

    @Throws(IOException::class)
    override fun fresh(userId: Long): UserStatistics? {
        val token = authTokenRepository.load()!!
        // An id of 0 returns null without a request, though the token is read first and must
        // exist.
        if (userId == 0L) {
            return null
        }
        val call = webApi.userStats(token, userId)
        val response = call.execute()
        if (response.isSuccessful) {
            val stats = response.body()
            if (stats != null) {
                userStatisticsDatabase.clear()
                userStatisticsDatabase.saveStat(stats)
            }
            return stats
        } else {
            throw webApi.exceptionFrom(response, call)
        }
    }

    @Throws(IOException::class)
    override fun load(userId: Long): UserStatistics? {
        // Goes to the network each time and replaces the cached table, the same as fresh.
        return fresh(userId)
    }


}
