/*
 * Declares the Retrofit endpoints for organisations, teams, custom activities and challenge
 * membership, as paths relative to the base URL the service is built with. Each method returns an
 * unexecuted Call whose body is a ResponseData wrapper, so callers choose whether to execute or
 * enqueue it. Most calls pass the caller's token in the Authorization header, but
 * matchOrganization and confirmOrganization send none. Paged listings decode into the nested
 * response classes, which pair the items with a PageData read from the _page key.
 */
package com.zenrania.changers.data.web

import com.zenrania.changers.data.web.organization.CreateTeamRequest
import com.zenrania.changers.data.web.organization.JoinChallengeRequestData
import com.zenrania.changers.data.web.organization.RemoveTeamMemberRequest
import com.zenrania.changers.data.web.shared.PageData
import com.zenrania.changers.data.web.shared.ResponseData
import com.zenrania.changers.domain.model.activity.CustomActivitySpec
import com.zenrania.changers.domain.model.challenge.CityCompany
import com.zenrania.changers.domain.model.challenge.OrganisationMatchResponseData
import com.zenrania.changers.domain.model.challenge.Team
import com.zenrania.changers.domain.model.challenge.TeamType
import com.zenrania.changers.domain.model.challenge.User
import com.zenrania.changers.domain.model.challenge.UserTeam
import com.google.gson.annotations.SerializedName
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface IOrganisationApi {
    /**
     * Body of the team member listing, with the users under items and the paging details under
     * _page.
     */
    data class ListTeamMembersResponse(
        @SerializedName("items")
        val items: List<User>,

        @SerializedName("_page")
        val page: PageData
    )

    @Headers("Content-Type: application/json")
    @GET("organisation")
    fun listCityCompanies(
        @Header("Authorization") authToken: String
    ): Call<ResponseData<Array<CityCompany>>>

    /**
     * Takes no token, so the request carries no Authorization header. The handle is placed in the
     * match_handle path segment.
     */
    @Headers("Content-Type: application/json")
    @GET("organisation/match/{match_handle}")
    fun matchOrganization(
        @Path("match_handle") matchHandle: String
    ): Call<ResponseData<OrganisationMatchResponseData>>

    /**
     * Shared by listCustomActivities and fetchCustomActivity, so both decode the same items plus
     * _page shape.
     */
    data class ListCustomActivitiesResponse(
        @SerializedName("items")
        val items: List<CustomActivitySpec>,

        @SerializedName("_page")
        val page: PageData
    )

    /**
     * The confirmation token fills the {token} path segment.
     */
    @Headers("Content-Type: application/json")
    @POST("organisation/confirm/{token}")
    fun confirmOrganization(
        @Path("token") token: String
    ): Call<ResponseData<Any>>

    /**
     * Needs only the caller's token; no body, path or query value is sent.
     */
    @Headers("Content-Type: application/json")
    @POST("organisation/resend-confirmation")
    fun resendConfirmEmail(
        @Header("Authorization") authToken: String
    ): Call<ResponseData<Any>>

    /**
     * The path id names the user whose team memberships are listed, separately from the token that
     * authorises the request.
     */
    @Headers("Content-Type: application/json")
    @GET("user/{id}/teams")
    fun userTeams(
        @Header("Authorization") authToken: String,
        @Path("id") userId: Long,
    ): Call<ResponseData<Array<UserTeam>>>

    /**
     * page is always sent as a query parameter, so page 2 requests custom-activity/?page=2 against
     * the base URL.
     */
    @Headers("Content-Type: application/json")
    @GET("custom-activity/")
    fun listCustomActivities(
        @Header("Authorization") authToken: String,
        @Query("page") page: Int,
    ): Call<ResponseData<ListCustomActivitiesResponse>>

    /**
     * The body content is typed Any, so callers can rely only on the ResponseData wrapper.
     */
    @Headers("Content-Type: application/json")
    @DELETE("team/{id}")
    fun deleteTeam(
        @Header("Authorization") authToken: String,
        @Path("id") teamId: Long,
    ): Call<ResponseData<Any>>

    @Headers("Content-Type: application/json")
    @GET("team-types/teams/")
    fun listTeams(
        @Header("Authorization") authToken: String,
    ): Call<ResponseData<Array<TeamType>>>

    /**
     * The request object is serialised as the JSON body, and the created Team comes back inside
     * ResponseData.
     */
    @Headers("Content-Type: application/json")
    @POST("team")
    fun createTeam(
        @Header("Authorization") authToken: String,
        @Body teamCreateData: CreateTeamRequest,
    ): Call<ResponseData<Team>>

    /**
     * The single id is placed between literal square brackets, so id 42 fills the template as
     * custom-activity/ids/[42]/. The result reuses the paged listing shape even though only one id
     * is asked for.
     */
    @Headers("Content-Type: application/json")
    @GET("custom-activity/ids/[{id}]/")
    fun fetchCustomActivity(
        @Header("Authorization") authToken: String,
        @Path("id") activityId: Long
    ): Call<ResponseData<ListCustomActivitiesResponse>>

    /**
     * Joining returns the resulting UserTeam, whereas leaveTeam and removeTeamMember return an
     * untyped body.
     */
    @Headers("Content-Type: application/json")
    @POST("team/{id}/join") //id - team id
    fun joinTeam(
        @Header("Authorization") authToken: String,
        @Path("id") teamId: Long
    ): Call<ResponseData<UserTeam>>

    @Headers("Content-Type: application/json")
    @POST("team/{id}/leave") //id - team id
    fun leaveTeam(
        @Header("Authorization") authToken: String,
        @Path("id") teamId: Long
    ): Call<ResponseData<Any>>

    /**
     * The team id goes in the path, while the member to remove travels in the JSON body.
     */
    @Headers("Content-Type: application/json")
    @POST("team/{id}/remove") //id - team id
    fun removeTeamMember(
        @Header("Authorization") authToken: String,
        @Path("id") teamId: Long,
        @Body data: RemoveTeamMemberRequest
    ): Call<ResponseData<Any>>

    /**
     * When userLimit is null, Retrofit leaves out the limit query parameter. Otherwise a value
     * such as 10 adds ?limit=10 to team/{id}/users.
     */
    @Headers("Content-Type: application/json")
    @GET("team/{id}/users")
    fun getTeamMemberList(
        @Header("Authorization") authToken: String,
        @Path("id") teamId: Long,
        @Query("limit") userLimit: Long?
    ): Call<ResponseData<ListTeamMembersResponse>>

    /**
     * The challenge to join travels in the JSON body, whereas leaveChallenge sends no body and
     * names no challenge.
     */
    @Headers("Content-Type: application/json")
    @POST("challenge/join/")
    fun joinChallenge(
        @Header("Authorization") authToken: String,
        @Body data: JoinChallengeRequestData,
    ): Call<ResponseData<Any>>

    @Headers("Content-Type: application/json")
    @POST("challenge/leave/")
    fun leaveChallenge(
        @Header("Authorization") authToken: String,
    ): Call<ResponseData<Any>>
}
