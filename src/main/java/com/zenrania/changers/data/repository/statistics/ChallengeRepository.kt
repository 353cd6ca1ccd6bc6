/*
 * Reads challenges either from the Room cache or from the statistics web API. The fresh path
 * fetches pages recursively and writes the combined result into the cache, so load returns what
 * the last fresh stored. load hands the DAO fromPage minus one, while fresh sends fromPage to the
 * API unchanged.
 */
package com.zenrania.changers.data.repository.statistics

import android.util.Log
import com.zenrania.changers.data.storage.room.AppDatabase
import com.zenrania.changers.data.web.statistics.StatsWebApi
import com.zenrania.changers.domain.model.statistics.Challenge
import com.zenrania.changers.domain.repository.Repository
import com.zenrania.changers.domain.usecase.statistics.ReadChallenges
import com.google.gson.Gson
import retrofit2.Retrofit
import java.io.IOException

class ChallengeRepository(
    private val authStorage: Repository<String>,
    activityWebClient: Retrofit,
    val room: AppDatabase
) : ReadChallenges.Repository {

    private val statsWebApi = StatsWebApi(activityWebClient)

    override fun load(fromPage: Int, limit: Int): List<Challenge> {
        // The DAO gets the page shifted down by one, so fromPage 1 becomes 0.
        return room.challengeDao().getChallenges(fromPage - 1, limit)
    }

    @Throws(IOException::class)
    override fun fresh(fromPage: Int, limit: Int): List<Challenge> {
        // A missing token makes the !! throw NullPointerException before any request is made.
        val token: String = authStorage.load()!!
        return readFromPage(token, fromPage, limit)
    }

    // Keeps fetching following pages until there is none left or the limit is reached
    @Throws(IOException::class)
    private fun readFromPage(
        token: String,
        page: Int,
        limit: Int,
        challenges: List<Challenge> = emptyList()
    ): List<Challenge> {
        // Each request asks for at most three items. With limit 10, pages 1 to 4 are fetched (3,
        // 6, 9 and then 12 items) unless the server runs out earlier, so the result can be larger
        // than limit.
        val call = statsWebApi.challenges(token, page, minOf(limit, 3))
        val response = call.execute()
        val data = response.body()
        if (response.isSuccessful && data != null) {
            var list = challenges + data.data
            if (data.nextPageUrl != null && list.size < limit) {
                list = readFromPage(token, page + 1, limit, list)
            } else {
            Log.e("Charity", "Here challenge are ${Gson().toJson(list)}")
            Log.e("Charity", "Here challenge are $list}")
                // Only the last call of the recursion writes the cache, and it writes the whole
                // accumulated list.
                room.challengeDao().saveChallenges(list)
            }
            return list
        } else {
            // A failed response or an empty body on any page throws. The pages already fetched are
            // discarded and the cache is left untouched.
            throw statsWebApi.exceptionFrom(response, call)
        }
    }

}
