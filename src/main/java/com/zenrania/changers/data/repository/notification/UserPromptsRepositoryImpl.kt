/*
 * Reads the prompts queued for the signed-in user with one blocking HTTP call authenticated by the
 * stored token. load re-fetches through fresh each time, and save is a no-op.
 */
package com.zenrania.changers.data.repository.notification

import com.zenrania.changers.data.web.prompts.PromptsWebApi
import com.zenrania.changers.domain.model.notification.UserPrompts
import com.zenrania.changers.domain.repository.Repository
import retrofit2.Retrofit

internal class UserPromptsRepositoryImpl(
    private val userTokenRepository: Repository<String>,
    sstClient: Retrofit
) : Repository<List<UserPrompts>> {
    private val webApi = PromptsWebApi(sstClient, userTokenRepository)
    override fun fresh(): List<UserPrompts> {
        // Throws NullPointerException when no token is stored.
        val userToken = userTokenRepository.load()!!
        val call = webApi.readUserPrompts(userToken)
        val response = call.execute()
        val data = response.body()
        if (response.isSuccessful) {
            // A successful response without a body throws here.
            return data!!.data
        } else {
            throw webApi.exceptionFrom(response, call)
        }
    }

    override fun load(): List<UserPrompts> {
        return fresh()
    }

    override fun save(entity: List<UserPrompts>) {
        //do nothing
    }
}
