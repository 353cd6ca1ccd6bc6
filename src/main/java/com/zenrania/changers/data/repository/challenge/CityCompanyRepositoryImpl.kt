/*
 * Lists city companies through a blocking request authorised by a stored token. load only
 * delegates to fresh, so nothing is cached, and save always throws.
 */
package com.zenrania.changers.data.repository.challenge

import com.zenrania.changers.data.web.organization.OrganisationWebApi
import com.zenrania.changers.domain.model.challenge.CityCompany
import com.zenrania.changers.domain.repository.Repository
import retrofit2.Retrofit

class CityCompanyRepositoryImpl(
    val userTokenRepository: Repository<String>,
    sstClient: Retrofit
) : Repository<List<CityCompany>> {

    private val webApi = OrganisationWebApi(sstClient)

    override fun save(entity: List<CityCompany>) {
        throw UnsupportedOperationException("not supported")
    }

    override fun load(): List<CityCompany>? {
        return fresh()
    }

    override fun fresh(): List<CityCompany>? {
        val userToken: String = userTokenRepository.load()!!
        val call = webApi.listCityCompanies(userToken)
        val resp = call.execute()
        val body = resp.body()

        if (resp.isSuccessful) {
            // A null body or null data gives a null result; otherwise data is turned into a List
            // with toList. Only the HTTP status is checked here, with no body-level success flag.
            return body?.data?.toList()
        } else throw webApi.exceptionFrom(resp, call)
    }
}
