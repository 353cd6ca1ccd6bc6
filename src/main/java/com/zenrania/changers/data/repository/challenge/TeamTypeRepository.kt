/*
 * Loads the available team types with a token-authorised blocking request. load and fresh make the
 * same network call, and save is not supported.
 */
package com.zenrania.changers.data.repository.challenge

import com.zenrania.changers.data.web.organization.OrganisationWebApi
import com.zenrania.changers.domain.model.challenge.TeamType
import com.zenrania.changers.domain.repository.Repository
import retrofit2.Retrofit

class TeamTypeRepository(
    val userTokenRepository: Repository<String>,
    sstClient: Retrofit
) : Repository<List<TeamType>> {

    private val webApi = OrganisationWebApi(sstClient)

    override fun save(entity: List<TeamType>) {
        throw UnsupportedOperationException("not supported")
    }

    override fun load(): List<TeamType> {
        return fresh()
    }

    override fun fresh(): List<TeamType> {
        val userToken: String = userTokenRepository.load()!!
        val call = webApi.listTeamTypes(userToken)
        val resp = call.execute()
        val body = resp.body()

        // A missing body or one that reports failure is thrown as an error rather than returned,
        // so callers get a non-null list or an exception.
        if (resp.isSuccessful && body != null && body.isSuccessful) {
            return body.data.toList()
        } else throw webApi.exceptionFrom(resp, call)
    }
}
