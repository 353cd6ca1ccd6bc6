/*
 * Reads and writes the user's mobility settings through the mobility settings web API, loading the
 * token from the auth repository on each call. Reads retry on failure and writes do not. Both
 * block on execute and throw when the response is unsuccessful.
 */
package com.zenrania.changers.data.repository.settings

import com.zenrania.changers.data.repository.UnknownException
import com.zenrania.changers.data.web.errorhandling.ApiError
import com.zenrania.changers.data.web.settings.MobilitySettingApiImpl
import com.zenrania.changers.domain.model.carsettings.MobilitySettings
import com.zenrania.changers.domain.repository.Repository
import retrofit2.Retrofit

class MobilitySettingsRepository(
    private val authStorageService: Repository<String>,
    private val activityClient: Retrofit,
) : Repository<List<MobilitySettings>> {

    private val webApi = MobilitySettingApiImpl(activityClient)

    override fun save(entity: List<MobilitySettings>) {
        val token = authStorageService.load()!!
        // Only the first element of the list is sent. An empty list makes first() throw
        // NoSuchElementException before any request is made.
        val call = webApi.saveMobilitySettings(token, entity.first())
        (call.execute())
            .let { response ->
                if (response.isSuccessful) {
                    // okay
                } else {
                    // The error is built from the HTTP status code alone, and the response body is
                    // not read.
                    throw UnknownException(ApiError.fromCode(response.code()), call)
                }
            }
    }

    override fun fresh(): List<MobilitySettings>? {
        return readWithRetries()
    }

    override fun load() = fresh()

    /**
     * With the default of 3, a read that keeps failing makes four requests in total, reloading the
     * token each time, before the last failure is thrown.
     */
    private fun readWithRetries(retries: Int = 3): List<MobilitySettings>? {
        val token = authStorageService.load()!!
        val call = webApi.listMobilitySettings(token)
        (call.execute())
            .let { response ->
                if (response.isSuccessful) {
                    // The body may be null even on success, which gives a null result.
                    return (response.body())
                } else {
                    if (retries > 0) {
                        return readWithRetries(retries - 1)
                    } else {
                        throw webApi.exceptionFrom(response, call)
                    }
                }
            }
    }
}
