/*
 * Fetches and updates the signed-in user's notification preferences over blocking HTTP calls, each
 * authenticated with the token from the token repository. load simply delegates to fresh, so
 * nothing is cached. An unsuccessful response becomes an exception built by the web API.
 */
package com.zenrania.changers.data.repository.notification

import com.zenrania.changers.data.web.notification.NotificationPreferencesWebApi
import com.zenrania.changers.domain.model.notification.NotificationPrefsResponse
import com.zenrania.changers.domain.repository.Repository
import retrofit2.Retrofit

class NotificationPreferenceRepository(
    private val userTokenRepository: Repository<String>,
    private val sstClient: Retrofit
) : Repository<NotificationPrefsResponse> {
    private val webApi = NotificationPreferencesWebApi(sstClient)
    override fun load(): NotificationPrefsResponse? {
        return fresh()
    }

    override fun fresh(): NotificationPrefsResponse? {
        // Throws NullPointerException if no token is stored, so a user must be signed in first.
        val userToken = userTokenRepository.load()!!
        val call = webApi.getNotificationPreferences(userToken)
        val response = call.execute()
        val data = response.body()
        if (response.isSuccessful) {
            // A successful response with no body yields null rather than throwing.
            return data?.data
        } else {
            throw webApi.exceptionFrom(response, call)
        }
    }

    override fun save(entity: NotificationPrefsResponse) {
        val token = userTokenRepository.load()!!
        // Only the first push preference entry is sent; an empty push list throws
        // IndexOutOfBoundsException.
        val call = webApi.updatePushNotificationPreferences(token, entity.preferences.push[0])
        val response = call.execute()
        if (!response.isSuccessful) {
            throw webApi.exceptionFrom(response, call)
        }
    }
}
