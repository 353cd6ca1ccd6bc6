/*
 * Reads the teams of a given user for the ReadUserTeams use case, using a stored token and a
 * blocking Retrofit call. load simply repeats fresh, so every call goes to the network.
 */
package com.zenrania.changers.data.repository.challenge

import com.zenrania.changers.data.web.organization.OrganisationWebApi
import com.zenrania.changers.domain.model.challenge.UserTeam
import com.zenrania.changers.domain.repository.Repository
import com.zenrania.changers.domain.usecase.ReadUserTeams
import java.io.IOException
import retrofit2.Retrofit

class TeamRepositoryImpl(
    val userTokenRepository: Repository<String>,
    sstClient: Retrofit
) : ReadUserTeams.TeamRepository {

    private val webApi = OrganisationWebApi(sstClient)

    @Throws(IOException::class)
    override fun load(userId: Long): List<UserTeam> {
        return fresh(userId)
    }

    @Throws(IOException::class)
    override fun fresh(userId: Long): List<UserTeam> {
        val userToken: String = userTokenRepository.load()!!
        val call = webApi.listUserTeams(userToken, userId)
        val resp = call.execute()
        val body = resp.body()

        // All three checks must pass: HTTP success, a non-null body and the body's own success
        // flag. An HTTP success whose payload reports failure still ends in the exception built by
        // exceptionFrom.
        if (resp.isSuccessful && body != null && body.isSuccessful) {
            return body.data.toList()
        } else throw webApi.exceptionFrom(resp, call)
    }
}
