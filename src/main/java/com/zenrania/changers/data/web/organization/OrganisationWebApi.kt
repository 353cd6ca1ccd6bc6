/*
 * Wraps the IOrganisationApi Retrofit service so callers pass a raw token rather than an
 * Authorization header. Each method turns the token into a header with authHeaderFrom and forwards
 * it to one service method. It returns the unexecuted Call, so the caller chooses when and on
 * which thread to run it and must handle errors.
 */
package com.zenrania.changers.data.web.organization

import com.zenrania.changers.data.web.IOrganisationApi
import com.zenrania.changers.data.web.activity.WebApi
import com.zenrania.changers.data.web.shared.ResponseData
import com.zenrania.changers.data.web.shared.authHeaderFrom
import com.zenrania.changers.domain.model.challenge.CityCompany
import com.zenrania.changers.domain.model.challenge.TeamType
import com.zenrania.changers.domain.model.challenge.UserTeam
import retrofit2.Call
import retrofit2.Retrofit

class OrganisationWebApi(
    sstClient: Retrofit
) : WebApi<IOrganisationApi>(sstClient) {

    /**
     * Built once at construction, so every call shares one proxy.
     */
    override val service: IOrganisationApi = sstClient.create(IOrganisationApi::class.java)

    fun listTeamTypes(authToken: String): Call<ResponseData<Array<TeamType>>> {
        return service.listTeams(authHeaderFrom(authToken))
    }

    /**
     * userId is passed through unchanged to the service's userTeams call alongside the header.
     */
    fun listUserTeams(token: String, userId: Long): Call<ResponseData<Array<UserTeam>>> {
        return service.userTeams(authHeaderFrom(token), userId)
    }

    fun listCityCompanies(token: String): Call<ResponseData<Array<CityCompany>>> {
        return service.listCityCompanies(authHeaderFrom(token))
    }
}
