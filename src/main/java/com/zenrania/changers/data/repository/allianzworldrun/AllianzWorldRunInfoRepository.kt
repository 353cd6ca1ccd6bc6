/*
 * Fetches the world-run info for the current user. It reads a token from the credentials
 * repository and makes a blocking Retrofit call through the web API. load and fresh both go to the
 * network, and save is refused.
 */
package com.zenrania.changers.data.repository.allianzworldrun

import com.zenrania.changers.data.web.allianzworldrun.AllianzWorldRunWebApi
import com.zenrania.changers.domain.model.allianzworldrun.AllianzWorldRunInfo
import com.zenrania.changers.domain.repository.Repository
import retrofit2.Retrofit

class AllianzWorldRunInfoRepository(
    val credentialsRepo: Repository<String>,
    sstClient: Retrofit
) : Repository<AllianzWorldRunInfo> {

    val webApi = AllianzWorldRunWebApi(sstClient)

    override fun save(entity: AllianzWorldRunInfo): Nothing {
        throw NotImplementedError("This action is not supported")
    }

    override fun load(): AllianzWorldRunInfo? {
        return fresh()
    }

    override fun fresh(): AllianzWorldRunInfo? {
        // The !! throws a NullPointerException when no token is stored, before any request is
        // made.
        val userToken = credentialsRepo.load()!!
        val call = webApi.readAllianzWorldRunInfo(userToken)
        val resp = call.execute()
        val body = resp.body()

        if (resp.isSuccessful) {
            // Even on HTTP success the body can be null, and that null is returned as is.
            return body
        } else throw webApi.exceptionFrom(resp, call)
    }
}
