/*
 * Reads the signed-in user's notification statistics with a blocking HTTP call authenticated by
 * the stored token. load re-fetches through fresh each time, and save ignores its argument, so the
 * repository only reads.
 */
package com.zenrania.changers.data.repository.notification

import com.zenrania.changers.data.web.notification.NotificationWebApi
import com.zenrania.changers.domain.model.notification.NotificationStats
import com.zenrania.changers.domain.repository.Repository
import retrofit2.Retrofit

internal class NotificationStatsRepositoryImpl(
    private val userTokenRepository: Repository<String>,
    sstClient: Retrofit
) : Repository<NotificationStats> {

    private val webApi = NotificationWebApi(sstClient, userTokenRepository)

    override fun fresh(): NotificationStats {
        val userToken = userTokenRepository.load()!!
        val call = webApi.readNotificationStats(userToken)
        val response = call.execute()
        val data = response.body()
        if (response.isSuccessful) {
            // A successful response with an empty body throws NullPointerException here instead of
            // returning null.
            return data!!.data
        } else {
            throw webApi.exceptionFrom(response, call)
        }
    }

    override fun load(): NotificationStats {
        return fresh()
    }

    /**
     * No-op; statistics are never written back.
     */
    override fun save(entity: NotificationStats) {
        //do nothing
    }
}
