/*
 * Reads recognition data from the server: the list of themes and pages of colleagues who can
 * receive kudos. listThemes takes an explicit token and hands back an unexecuted Call.
 * fetchParticipants loads the token from authRepo itself, runs the request synchronously and maps
 * errors through exceptionFrom. Both go through the Retrofit service built in the constructor.
 */
package com.zenrania.changers.data.web.kudos

import com.zenrania.changers.data.web.activity.WebApi
import com.zenrania.changers.data.web.shared.ResponseData
import com.zenrania.changers.data.web.shared.authHeaderFrom
import com.zenrania.changers.domain.model.kudos.KudosParticipant
import com.zenrania.changers.domain.model.kudos.KudosTheme
import com.zenrania.changers.domain.repository.Repository
import com.zenrania.changers.domain.usecase.kudos.ReadKudosParticipants
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.Query
import java.io.IOException

class KudosWebApi(
    sstClient: Retrofit,
    val authRepo: Repository<String>
) : WebApi<KudosWebApi.KudosApi>(sstClient), ReadKudosParticipants.WebApi {
    override val service: KudosApi = sstClient.create(KudosApi::class.java)

    /**
     * Returns the Call without executing it, so the caller chooses whether to run it synchronously
     * or enqueue it.
     */
    fun listThemes(authToken: String) = service.listThemes(authHeaderFrom(authToken))

    @Throws(IOException::class)
    override fun fetchParticipants(page: Int, searchQuery: String?): List<KudosParticipant> {
        // Page size is fixed at 50, and a null searchQuery makes Retrofit leave out the search
        // parameter.
        val call = service.listOrganisationAreaMembers(
            authHeaderFrom(authRepo.load()!!),
            limit = 50,
            searchQuery,
            page
        )

        val res = call.execute()
        if (res.isSuccessful) {
            // A successful reply with no body gives an empty list rather than null.
            return res.body()?.data ?: emptyList<KudosParticipant>()
        }
        throw res.exceptionFrom(call)
    }

    interface KudosApi {
        @Headers("Content-Type: application/json")
        @GET("recognition/themes")
        fun listThemes(
            @Header("Authorization") authHeader: String
        ): Call<List<KudosTheme>>

        /**
         * Retrofit sends the fixed filters in this path together with the limit, search and page
         * parameters it appends.
         */
        @Headers("Content-Type: application/json")
        @GET("user?filter_by=recognition&company_email_verified=true")
        fun listOrganisationAreaMembers(
            @Header("Authorization") authHeader: String,
            @Query("limit") limit: Int,
            @Query("search") searchQuery: String?,
            @Query("page") page: Int,
        ): Call<ResponseData<List<KudosParticipant>>>
    }
}
