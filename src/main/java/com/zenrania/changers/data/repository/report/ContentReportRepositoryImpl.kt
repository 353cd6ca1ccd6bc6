/*
 * Reports a piece of content on behalf of the locally stored user. It combines the auth token from
 * the token repository with the user id from the profile table in the Room database, then sends
 * one blocking HTTP request.
 */
package com.zenrania.changers.data.repository.report

import com.zenrania.changers.data.storage.room.AppDatabase
import com.zenrania.changers.data.web.community.old.CommunityWebApi
import com.zenrania.changers.domain.repository.Repository
import retrofit2.Retrofit

internal class ContentReportRepositoryImpl(
    private val userTokenRepository: Repository<String>,
    database: AppDatabase,
    sstClient: Retrofit
) : ContentReportRepository {

    private val webApi = CommunityWebApi(sstClient)
    private val profileDao = database.profileDao()

    override fun reportContent(type: String, contentId: Long): Boolean {
        val authToken = userTokenRepository.load()!!
        // Returns false with no network call when no profile or user id is stored locally.
        val userId = profileDao.getProfile()?.user?.id ?: return false
        val call = webApi.reportContent(authToken, userId, type, contentId)
        val response = call.execute()
        val data = response.body()
        // Success needs both HTTP success and the body's own isSuccessful flag. Any other outcome
        // throws, so false only means no local user.
        if (response.isSuccessful && data != null && data.isSuccessful) {
            return true
        } else {
            throw webApi.exceptionFrom(response, call)
        }
    }
}
