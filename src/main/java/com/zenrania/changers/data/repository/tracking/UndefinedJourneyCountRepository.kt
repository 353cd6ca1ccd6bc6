/*
 * Fetches the count of undefined journeys with the stored token and caches it in preferences.
 * load() returns only the cached value. fresh() makes a blocking Retrofit call and updates the
 * cache when it succeeds.
 */
package com.zenrania.changers.data.repository.tracking

import com.zenrania.changers.data.storage.sharedprefs.IPreferencesService
import com.zenrania.changers.data.web.tracking.UndefinedWebApi
import com.zenrania.changers.domain.repository.Repository
import retrofit2.Retrofit

class UndefinedJourneyCountRepository(
    private val storageService: Repository<String>,
    private val prefs: IPreferencesService,
    private val activityClient: Retrofit
) : Repository<Int> {

    private val webApi = UndefinedWebApi(activityClient)

    /**
     * The count is written only by fresh(), from the server's answer, so callers cannot set it
     * here.
     */
    override fun save(entity: Int) {
        throw UnsupportedOperationException("unsupported operation")
    }

    override fun load(): Int? {
        return prefs.undefinedCount
    }

    override fun fresh(): Int? {
        val token = storageService.load()!!
        val call = webApi.countJourneys(token)
        val response = call.execute()

        // Success needs both a 2xx HTTP status and the body's own isSuccessful flag. Otherwise the
        // exception built from the response and call is thrown, and the cached count keeps its old
        // value.
        response.body().let {
            if (response.isSuccessful && it?.isSuccessful == true) {
                prefs.undefinedCount = it.data

                return it.data
            } else {
                throw webApi.exceptionFrom(response, call)
            }
        }
    }
}
