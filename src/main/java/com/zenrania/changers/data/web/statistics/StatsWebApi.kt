/*
 * Declares the Retrofit endpoints under statistics/ and wraps each one in a method of the same
 * name. The endpoints cover challenges, a user's charity, user statistics, organisation
 * statistics, and rankings of users, team types and teams within a challenge. The nested IStatsApi
 * interface describes the HTTP requests. Each outer method takes a raw auth token, turns it into
 * the Authorization header value with authHeaderFrom, and passes everything through to the
 * service. Every method returns an unexecuted Call, so the caller decides whether to execute or
 * enqueue it. Paged lists come wrapped in ResponseData, while single resources decode straight
 * into their model.
 */
package com.zenrania.changers.data.web.statistics

import com.zenrania.changers.data.web.activity.WebApi
import com.zenrania.changers.data.web.shared.ResponseData
import com.zenrania.changers.data.web.shared.authHeaderFrom
import com.zenrania.changers.domain.model.statistics.Challenge
import com.zenrania.changers.domain.model.statistics.Charity
import com.zenrania.changers.domain.model.statistics.Competitor
import com.zenrania.changers.domain.model.statistics.OrganisationStatistics
import com.zenrania.changers.domain.model.statistics.TeamStatistics
import com.zenrania.changers.domain.model.statistics.TeamTypeStatistics
import com.zenrania.changers.domain.model.statistics.UserStatistics
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The one Retrofit instance goes to the WebApi base and also builds the service here, so both
 * share the same base URL and client setup.
 */
class StatsWebApi(activityClient: Retrofit) : WebApi<StatsWebApi.IStatsApi>(activityClient) {


    /**
     * Created once, at construction; Retrofit.create returns a proxy that turns each annotated
     * interface call into a Call.
     */
    override val service: IStatsApi = activityClient.create(IStatsApi::class.java)

    interface IStatsApi {
        @Headers("Content-Type: application/json")
        @GET("statistics/challenges")
        fun challenges(@Header("Authorization") authorization: String, @Query("page") page: Int, @Query("limit") limit: Int): Call<ResponseData<List<Challenge>>>

        @Headers("Content-Type: application/json")
        @GET("statistics/users/{user_id}/charity")
        fun charity(@Header("Authorization") authorization: String, @Path("user_id") userId: Long): Call<Charity>

        @Headers("Content-Type: application/json")
        @GET("statistics/users/{user_id}")
        fun userStats(@Header("Authorization") authorization: String, @Path("user_id") userId: Long): Call<UserStatistics>

        @Headers("Content-Type: application/json")
        @GET("statistics/organisations/{organisation_id}")
        fun organisationStats(@Header("Authorization") authorization: String, @Path("organisation_id") organisationId: Long): Call<OrganisationStatistics>

        // The fixed query string stays on every request, and Retrofit appends page and limit after
        // it. For example, challenge 7, page 2, limit 20 becomes
        // statistics/challenges/7/users?order_by=position&order=asc&page=2&limit=20, so results
        // come sorted by ascending position.
        @Headers("Content-Type: application/json")
        @GET("statistics/challenges/{challenge_id}/users?order_by=position&order=asc")
        fun usersInChallenge(
            @Header("Authorization") authorization: String,
            @Path("challenge_id") challengeId: Long,
            @Query("page") page: Int,
            @Query("limit") limit: Int
        ): Call<ResponseData<List<Competitor>>>

        @Headers("Content-Type: application/json")
        @GET("statistics/challenges/{challenge_id}/team-types?order_by=position&order=asc")
        fun teamTypesInChallenge(
            @Header("Authorization") authorization: String,
            @Path("challenge_id") challengeId: Long,
            @Query("page") page: Int,
            @Query("limit") limit: Int
        ): Call<ResponseData<List<TeamTypeStatistics>>>

        // Both path ids must belong together: the team type is looked up inside the given
        // challenge.
        @Headers("Content-Type: application/json")
        @GET("statistics/challenges/{challenge_id}/team-types/{team_type_id}/teams?&order_by=position&order=asc")
        fun teamsInTeamType(
            @Header("Authorization") authorization: String,
            @Path("challenge_id") challengeId: Long,
            @Path("team_type_id") teamTypeId: Long,
            @Query("page") page: Int,
            @Query("limit") limit: Int
        ): Call<ResponseData<List<TeamStatistics>>>

        // Scoped by both challenge and team, so the same team can rank its users differently in
        // each challenge.
        @Headers("Content-Type: application/json")
        @GET("statistics/challenges/{challenge_id}/teams/{team_id}/users?order_by=position&order=asc")
        fun usersInTeam(
            @Header("Authorization") authorization: String,
            @Path("challenge_id") challengeId: Long,
            @Path("team_id") teamId: Long,
            @Query("page") page: Int,
            @Query("limit") limit: Int
        ): Call<ResponseData<List<Competitor>>>
    }

    /**
     * A caller that passes only the token and page gets pages of 3 challenges.
     */
    fun challenges(authToken: String, page: Int, limit: Int = 3): Call<ResponseData<List<Challenge>>> {
        return service.challenges(authHeaderFrom(authToken), page, limit)
    }

    /**
     * Charity, user statistics and organisation statistics return their model directly, not
     * wrapped in ResponseData, and take no paging.
     */
    fun charity(authToken: String, userId: Long): Call<Charity> {
        return service.charity(authHeaderFrom(authToken), userId)
    }

    fun userStats(authToken: String, userId: Long): Call<UserStatistics> {
        return service.userStats(authHeaderFrom(authToken), userId)
    }

    fun organisationStats(authToken: String, organisationId: Long): Call<OrganisationStatistics> {
        return service.organisationStats(authHeaderFrom(authToken), organisationId)
    }

    /**
     * The path is scoped by challenge, not by organisation.
     */
    fun usersInChallenge(authToken: String, challengeId: Long, page: Int, limit: Int): Call<ResponseData<List<Competitor>>> {
        return service.usersInChallenge(authHeaderFrom(authToken), challengeId, page, limit)
    }

    /**
     * The limit is not exposed here: every page requests 50 team types.
     */
    fun teamTypesInChallenge(authToken: String, challengeId: Long, page: Int): Call<ResponseData<List<TeamTypeStatistics>>> {
        return service.teamTypesInChallenge(authHeaderFrom(authToken), challengeId, page, 50)
    }

    fun teamsInTeamType(authToken: String, challengeId: Long, teamTypeId: Long, page: Int, limit: Int): Call<ResponseData<List<TeamStatistics>>> {
        return service.teamsInTeamType(authHeaderFrom(authToken), challengeId, teamTypeId, page, limit)
    }

    fun usersInTeam(authToken: String, challengeId: Long, teamId: Long, page: Int, limit: Int): Call<ResponseData<List<Competitor>>> {
        return service.usersInTeam(authHeaderFrom(authToken), challengeId, teamId, page, limit)
    }
}
