/*
 * Fetches the organisation entities for a given id from the web API on every call, with no cache,
 * so load simply delegates to fresh.
 */
package com.zenrania.changers.data.repository.kudos

import com.zenrania.changers.data.web.kudos.OrganisationEntitiesWebApi
import com.zenrania.changers.domain.model.kudos.OrganisationEntity
import com.zenrania.changers.domain.repository.Repository
import com.zenrania.changers.domain.usecase.kudos.ReadOrganisationEntities
import retrofit2.Retrofit
import java.io.IOException

class OrganisationEntitiesRepository(
    private val authStorageService: Repository<String>,
    sstClient: Retrofit) : ReadOrganisationEntities.Repository {

    private val webApi = OrganisationEntitiesWebApi(sstClient)

    @Throws(IOException::class)
    override fun load(id: Long): List<OrganisationEntity>  {
        return fresh(id)
    }

    @Throws(IOException::class)
    override fun fresh(id: Long): List<OrganisationEntity> {
        // The stored credential must be present, or the !! throws NullPointerException.
        val call = webApi.listEntities(authStorageService.load()!!, id)
        val response = call.execute()
        if (!response.isSuccessful) {
            throw webApi.exceptionFrom(response, call)
        }
        // The list sits in the body's data field, and a missing body or data gives an empty list.
        return response.body()
            ?.data
            ?: emptyList()
    }
}
