/*
 * Keeps the user's referral data in Room. load() reads the local row only, and fresh() calls the
 * referral API with the stored token, replacing the local row on success.
 */
package com.zenrania.changers.data.repository.user

import com.zenrania.changers.data.storage.room.AppDatabase
import com.zenrania.changers.data.web.user.ReferralApi
import com.zenrania.changers.domain.model.profile.UserReferral
import com.zenrania.changers.domain.repository.Repository
import retrofit2.Retrofit

class ReferralRepository(
    private val userTokenRepository: Repository<String>,
    val database: AppDatabase,
    sstClient: Retrofit
) : Repository<UserReferral> {

    val webApi = ReferralApi(sstClient)

    override fun save(entity: UserReferral) {
        TODO("Not yet implemented")
    }

    override fun load(): UserReferral? {
        return database.userRefDao().getRef()
    }

    override fun fresh(): UserReferral? {
        val call = webApi.readUserReferral(userTokenRepository.load()!!)
        val response = call.execute()

        response.body().let {
            if (response.isSuccessful && it?.isSuccessful == true) {
                val data = it.data

                // The table is cleared even when the reply carries no data, so a null result
                // leaves no old referral behind for load() to return.
                database.userRefDao().clear()

                if (data != null) {
                    database.userRefDao().saveRef(data)
                }

                return it.data
            } else {
                // Reached when either the HTTP status or the body's isSuccessful flag reports
                // failure, and the local table is left as it was.
                throw webApi.exceptionFrom(response, call)
            }
        }
    }
}
