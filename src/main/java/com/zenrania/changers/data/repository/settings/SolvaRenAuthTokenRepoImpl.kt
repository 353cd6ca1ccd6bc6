/*
 * Exchanges the app's auth token for a SolvaRen user id and access token through the SolvaRen web
 * API, and caches both in preferences. Authenticate makes a blocking request and stores the pair
 * only when it succeeds. Clear resets both stored values to empty strings.
 */
package com.zenrania.changers.data.repository.settings

import com.zenrania.changers.data.storage.sharedprefs.IPreferencesService
import com.zenrania.changers.data.web.settings.SolvaRenWebApi
import com.zenrania.changers.domain.repository.Repository
import com.zenrania.changers.domain.usecase.settings.EnableSolvaRen
import java.io.IOException
import retrofit2.Retrofit

class SolvaRenAuthTokenRepoImpl(
    private val authStorageService: Repository<String>,
    private val prefs: IPreferencesService,
    retrofit: Retrofit,
) : EnableSolvaRen.SolvaRenAuthTokenRepo{

    private val webApi = SolvaRenWebApi(retrofit)

    override fun clear() {
        prefs.solvaRenUserId = ""
        prefs.solvaRenToken = ""
    }

    @Throws(IOException::class)
    override fun authenticate(): Pair<String, String>? {
        val token = authStorageService.load()
        // A null token skips the request entirely, so authenticate returns null and leaves the
        // stored values untouched.
        val response = token?.let {
            webApi.authenticate(token).execute()
        }
        val responseData = response?.body()

        // Both the HTTP status and the success flag inside the response body must be true. Any
        // other outcome returns null and leaves the previously stored values in place.
        return if (response != null && response.isSuccessful && responseData != null && responseData.isSuccessful) {
            val uuid = responseData.data.uuid
            val accessToken = responseData.data.accessToken
            // The pair is written to preferences before it is returned, so later readers of
            // preferences see the same values.
            prefs.solvaRenUserId = uuid
            prefs.solvaRenToken = accessToken
            Pair(uuid, accessToken)
        } else {
            null
        }
    }
}
