/*
 * Lists kudos themes straight from the web API with no local cache, so load and fresh behave the
 * same and save is refused.
 */
package com.zenrania.changers.data.repository.kudos

import com.zenrania.changers.data.web.kudos.KudosWebApi
import com.zenrania.changers.domain.model.kudos.KudosTheme
import com.zenrania.changers.domain.repository.Repository
import retrofit2.Retrofit

class KudosThemesRepository(
    private val authStorageService: Repository<String>,
    sstClient: Retrofit
) : Repository<List<KudosTheme>> {

    private val webApi = KudosWebApi(sstClient, this.authStorageService)

    /**
     * Always throws UnsupportedOperationException, because themes are read-only here.
     */
    override fun save(entity: List<KudosTheme>) = throw UnsupportedOperationException("This is not allowed")

    override fun load(): List<KudosTheme> {
        return fresh()
    }

    override fun fresh(): List<KudosTheme> {
        val call = webApi.listThemes(authStorageService.load()!!)
        val response = call.execute()
        if (!response.isSuccessful) {
            throw webApi.exceptionFrom(response, call)
        }
        // A successful reply with no body yields an empty list rather than null.
        return response.body()
            ?: emptyList()
    }
}
