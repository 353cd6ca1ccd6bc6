/*
 * Loads every page of the user's notifications and joins them into one list, walking pages upward
 * from 1 until the lastPage reported by the server. fresh reads the token once and passes it down,
 * so every page uses the same token. load re-fetches each time, and save does nothing.
 */
package com.zenrania.changers.data.repository.notification

import com.zenrania.changers.data.web.notification.NotificationWebApi
import com.zenrania.changers.data.web.shared.ResponseData
import com.zenrania.changers.domain.model.notification.Notification
import com.zenrania.changers.domain.repository.Repository
import retrofit2.Response
import retrofit2.Retrofit

internal class NotificationsRepositoryImpl(
    private val userTokenRepository: Repository<String>,
    sstClient: Retrofit
) : Repository<List<Notification>> {
    private val webApi = NotificationWebApi(sstClient, userTokenRepository)
    override fun fresh(): List<Notification> {
        val userToken = userTokenRepository.load()!!
        return readFromPage(userToken)
    }

    /**
     * Recursion depth equals the page count: lastPage 3 gives page 1 + (page 2 + page 3). A
     * failing page throws and discards pages already read.
     */
    private fun readFromPage(authToken: String, currentPage: Int = 1): List<Notification> {
        val call = webApi.readNotifications(authToken, currentPage)
        val response: Response<ResponseData<ResponseData<List<Notification>>>> =
            call.execute()
        val data = response.body()
        return if (response.isSuccessful) {
            // lastPage is read again from each response; if it is missing, this throws
            // NullPointerException.
            val lastPage = data!!.data.lastPage!!
            // Using >= also ends the walk when the server reports 0 or fewer pages, returning just
            // the first page.
            if (currentPage >= lastPage) {
                data.data.data
            } else {
                data.data.data + readFromPage(authToken, currentPage + 1)
            }
        } else {
            throw webApi.exceptionFrom(response, call)
        }
    }

    override fun load(): List<Notification> {
        return fresh()
    }

    override fun save(entity: List<Notification>) {
        //do nothing
    }
}
