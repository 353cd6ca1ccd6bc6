/*
 * Wraps the endpoint that lists the entities of one organisation, identified by id. The caller
 * passes the auth token and gets back an unexecuted Call, so running it and handling errors are
 * left to that caller.
 */
package com.zenrania.changers.data.web.kudos

import com.zenrania.changers.data.web.activity.WebApi
import com.zenrania.changers.data.web.shared.ResponseData
import com.zenrania.changers.data.web.shared.authHeaderFrom
import com.zenrania.changers.domain.model.kudos.OrganisationEntity
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Path

class OrganisationEntitiesWebApi(
    sstClient: Retrofit
) : WebApi<OrganisationEntitiesWebApi.OrganisationEntitiesApi>(sstClient) {
    override val service: OrganisationEntitiesApi = sstClient.create(OrganisationEntitiesApi::class.java)

    /**
     * No token is read from storage here, so the caller must supply it.
     */
    fun listEntities(authToken: String, id: Long) = service.listEntities(authHeaderFrom(authToken), id)

    interface OrganisationEntitiesApi {
        @GET("organisation/{id}/entities")
        fun listEntities(
            @Header("Authorization") authHeader: String,
            @Path("id") id: Long
        ): Call<ResponseData<List<OrganisationEntity>>>
    }
}
