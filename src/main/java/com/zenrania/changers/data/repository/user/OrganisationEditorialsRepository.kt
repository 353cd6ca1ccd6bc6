/*
 * Loads an organisation's editorials straight from the server. load() delegates to fresh(), so
 * both make a blocking network request, and save() keeps nothing.
 */
package com.zenrania.changers.data.repository.user

import com.zenrania.changers.data.web.user.ProfileWebApi
import com.zenrania.changers.domain.model.profile.OrganisationEditorials
import com.zenrania.changers.domain.repository.Repository
import retrofit2.Retrofit

class OrganisationEditorialsRepository(
    retrofitClient: Retrofit,
    val id: Long
) : Repository<OrganisationEditorials> {

    private val profileWebApi = ProfileWebApi(retrofitClient)

    override fun save(entity: OrganisationEditorials) {}

    override fun load(): OrganisationEditorials? {
        return fresh()
    }

    override fun fresh(): OrganisationEditorials {
        // An id of -1 is sent as null, so the request goes out without a specific id; any other
        // value, such as 42, is passed unchanged.
        val call = profileWebApi.organisationEditorials(if (id != -1L) id else null)
        val response = call.execute()

        return response.body().let {
            if (response.isSuccessful && it?.isSuccessful == true) {
                it.data
            } else {
                throw profileWebApi.exceptionFrom(response, call)
            }
        }
    }
}
