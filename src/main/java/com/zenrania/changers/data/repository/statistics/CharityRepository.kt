/*
 * Keeps the user's charity in Room and refreshes it from the statistics web API, either for the
 * stored profile's user or for a given user id. Both fresh variants clear the table before saving,
 * so the cache holds only the latest fetched charity, and load reads it back by a fixed id. Saving
 * from outside is refused.
 */
package com.zenrania.changers.data.repository.statistics

import android.util.Log
import com.zenrania.changers.data.storage.room.AppDatabase
import com.zenrania.changers.data.web.statistics.StatsWebApi
import com.zenrania.changers.domain.model.profile.Profile
import com.zenrania.changers.domain.model.statistics.Charity
import com.zenrania.changers.domain.repository.Repository
import com.zenrania.changers.domain.usecase.statistics.ReadUserCharity
import com.google.gson.Gson
import retrofit2.Retrofit
import java.io.IOException

class CharityRepository(
    private val authTokenRepo: Repository<String>,
    private val profileRepository: Repository<Profile>,
    val database: AppDatabase,
    activitiesWebClient: Retrofit
) : Repository<Charity>, ReadUserCharity.Repository {

    private val webApi = StatsWebApi(activitiesWebClient)

    override fun save(entity: Charity) {
        throw NotImplementedError("We don't allow that.")
    }

    override fun load(): Charity? {
        return database.charityDao().getCharity(1L)
    }

    @Throws(IOException::class)
    override fun fresh(): Charity? {
        // Both the token and a stored profile are required; if either is missing, the !! throws
        // NullPointerException.
        val token = authTokenRepo.load()!!
        val profile = profileRepository.load()!!
        // A user id of 0 returns null at once, with no request and no change to the cache.
        if (profile.user.id == 0L) {
            return null
        }
        val call = webApi.charity(token, profile.user.id)
        val response = call.execute()
        if (response.isSuccessful) {
            val charity = response.body()

            if (charity != null) {
            Log.e("Charity", "Here Charity are ${Gson().toJson(charity)}")
            Log.e("Charity", "Here Charity are $charity")
                // Clearing first keeps a single row. A successful response with an empty body
                // leaves the old row in place and returns null.
                database.charityDao().clear()
                database.charityDao().save(charity)
            }
            return response.body()
        } else {
            throw webApi.exceptionFrom(response, call)
        }
    }

    @Throws(IOException::class)
    override fun fresh(userId: Long): Charity? {
        // Works like fresh() but takes the id directly instead of from the profile. The token is
        // still required even when userId is 0.
        val token = authTokenRepo.load()!!
        if (userId == 0L) {
            return null
        }
        val call = webApi.charity(token, userId)
        val response = call.execute()
        if (response.isSuccessful) {
            val charity = response.body()
            if (charity != null) {
                database.charityDao().clear()
                database.charityDao().save(charity)
            }
            return response.body()
        } else {
            // A non-success status becomes the exception built by exceptionFrom, and the cache is
            // not touched.
            throw webApi.exceptionFrom(response, call)
        }
    }


}
