/*
 * Wraps the Retrofit-generated IOrganisationApi service so callers can confirm an organisation,
 * join or leave challenges, manage teams and members, and fetch custom activities. Each method
 * hands its arguments, through withAuth helpers from IWebApi, to the matching service method and
 * reports the result on a BaseCallback. listCustomActivities instead returns the unsent Call. The
 * service field is the shared state: reloadRetrofit replaces it, and later requests use the new
 * client.
 */
package com.zenrania.changers.service.webapi.organization

import com.zenrania.changers.data.web.IOrganisationApi
import com.zenrania.changers.data.web.organization.CreateTeamRequest
import com.zenrania.changers.data.web.organization.JoinChallengeRequestData
import com.zenrania.changers.data.web.organization.RemoveTeamMemberRequest
import com.zenrania.changers.data.web.shared.ResponseData
import com.zenrania.changers.data.web.shared.authHeaderFrom
import com.zenrania.changers.domain.model.challenge.Team
import com.zenrania.changers.domain.model.challenge.TeamType
import com.zenrania.changers.domain.model.challenge.UserTeam
import com.zenrania.changers.domain.repository.Repository
import com.zenrania.changers.service.webapi.IWebApi
import com.zenrania.changers.service.webapi.errorhandling.BaseCallback
import retrofit2.Call

class OrganisationApi(private val authTokenRepo: Repository<String>) : IWebApi {

    /**
     * Built once at construction and kept mutable so reloadRetrofit can swap it, because every
     * method reads it again at call time.
     */
    var service: IOrganisationApi = newRetrofitClient().create(IOrganisationApi::class.java)

    /**
     * The !! makes a missing stored token throw NullPointerException in the calling method, before
     * any request is queued.
     */
    override fun authToken(): String = authTokenRepo.load()!!

    override fun reloadRetrofit() {
        service = newRetrofitClient().create(IOrganisationApi::class.java)
    }

    override fun endpoint(): String {
        return "https://api.backend.example/api/"
    }

    fun confirmOrganisation(
        token: String,
        callback: BaseCallback<Any>
    ) {
        // Sends the token the caller passes rather than the stored auth token, and enqueues the
        // call so the result arrives asynchronously on the callback.
        service.confirmOrganization(token).enqueue(callback)
    }

    fun resendEmail(
        callback: BaseCallback<Any>
    ) {
        // The stored token is read here at call time, so a token saved after this object was built
        // is still used.
        withAuth(authToken(), callback, service::resendConfirmEmail)
    }

    fun joinOrganization(
        data: JoinChallengeRequestData,
        callback: BaseCallback<Any>
    ) {
        withAuth(callback, data, service::joinChallenge)
    }

    fun joinChallenge(
        data: JoinChallengeRequestData,
        callback: BaseCallback<Any>
    ) {
        withAuth(callback, data, service::joinChallenge)
    }

    fun leaveChallenge(callback: BaseCallback<Any>) {
        withAuth(authToken(), callback, service::leaveChallenge)
    }

    fun listTeams(callback: BaseCallback<Array<TeamType>>) {
        withAuth(authToken(), callback, service::listTeams)
    }

    fun joinTeam(
        teamId: Long,
        callback: BaseCallback<UserTeam>
    ) {
        withAuth(callback, teamId, service::joinTeam)
    }

    fun leaveTeam(
        teamId: Long,
        callback: BaseCallback<Any>
    ) {
        withAuth(callback, teamId, service::leaveTeam)
    }

    fun removeTeamMember(
        teamId: Long,
        body: RemoveTeamMemberRequest,
        callback: BaseCallback<Any>
    ) {
        withAuth(callback, teamId, body, service::removeTeamMember)
    }

    fun deleteTeam(
        teamId: Long,
        callback: BaseCallback<Any>
    ) {
        withAuth(callback, teamId, service::deleteTeam)
    }

    fun createTeam(
        data: CreateTeamRequest,
        callback: BaseCallback<Team>
    ) {
        withAuth(callback, data, service::createTeam)
    }

    fun getTeamMembers(
        teamId: Long,
        limit: Long?,
        callback: BaseCallback<IOrganisationApi.ListTeamMembersResponse>
    ) {
        // A null limit is passed on unchanged to getTeamMemberList.
        withAuth(callback, teamId, limit, service::getTeamMemberList)
    }

    fun userTeams(
        userId: Long,
        callback: BaseCallback<Array<UserTeam>>
    ) {
        withAuth(callback, userId, service::userTeams)
    }

    /**
     * Builds the request without sending it, so the caller must execute or enqueue it. The stored
     * token is read and turned into a header when this method runs.
     */
    fun listCustomActivities(page: Int): Call<ResponseData<IOrganisationApi.ListCustomActivitiesResponse>> =
        service.listCustomActivities(authHeaderFrom(authToken()), page)

    fun listCustomActivitiesById(
        id: Long,
        callback: BaseCallback<IOrganisationApi.ListCustomActivitiesResponse>
    ) {
        // Forwards id to fetchCustomActivity, and the result arrives as a
        // ListCustomActivitiesResponse.
        withAuth(callback, id, service::fetchCustomActivity)
    }
}
