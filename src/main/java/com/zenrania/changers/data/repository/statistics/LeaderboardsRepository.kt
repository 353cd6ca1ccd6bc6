/*
 * Reads leaderboard data from the statistics web API for four use cases, with no local caching.
 * Each call loads the auth token first and runs its request synchronously. It throws the exception
 * built by exceptionFrom when the response fails or carries no body. Only the team-types lookup
 * follows pagination to the end; the other three return the single page the caller asked for, with
 * the caller's page and limit.
 */
package com.zenrania.changers.data.repository.statistics

import com.zenrania.changers.data.web.statistics.StatsWebApi
import com.zenrania.changers.domain.model.statistics.Competitor
import com.zenrania.changers.domain.model.statistics.TeamStatistics
import com.zenrania.changers.domain.model.statistics.TeamTypeStatistics
import com.zenrania.changers.domain.repository.Repository
import com.zenrania.changers.domain.usecase.statistics.ReadTeamTypesInChallengeLeaderboard
import com.zenrania.changers.domain.usecase.statistics.ReadTeamsInTeamTypeLeaderboard
import com.zenrania.changers.domain.usecase.statistics.ReadUserInChallengeLeaderboard
import com.zenrania.changers.domain.usecase.statistics.ReadUserInTeamLeaderboard
import retrofit2.Retrofit
import java.io.IOException

class LeaderboardsRepository(
    private val authStorage: Repository<String>,
    private val activitiesWebClient: Retrofit
) : ReadTeamTypesInChallengeLeaderboard.Repository,
    ReadTeamsInTeamTypeLeaderboard.Repository,
    ReadUserInTeamLeaderboard.Repository,
    ReadUserInChallengeLeaderboard.Repository {

    private val webApi = StatsWebApi(activitiesWebClient)

    @Throws(IOException::class)
    override fun readTeamTypesInChallenge(challengeId: Long): List<TeamTypeStatistics> {
        // The token must be present; otherwise the !! throws NullPointerException before any
        // request is made.
        val token = authStorage.load()!!
        return teamTypesInChallenge(token, challengeId, page = 1, teamTypes = emptyList())
    }

    // Collects all pages until the server reports no next page
    @Throws(IOException::class)
    private fun teamTypesInChallenge(
        authToken: String,
        challengeId: Long,
        page: Int,
        teamTypes: List<TeamTypeStatistics> = emptyList()
    ): List<TeamTypeStatistics> {
        // No limit is passed here, so the page size is whatever the server uses.
        val call = webApi.teamTypesInChallenge(authToken, challengeId, page)
        val response = call.execute()
        val data = response.body()
        if (response.isSuccessful && data != null) {
            val list = teamTypes + data.data
            // Each step appends this page to the accumulated list and recurses with page + 1 while
            // nextPageUrl is set. For example, three pages of 5 give 15 items in server order
            // after three requests.
            return if (data.nextPageUrl != null) {
                teamTypesInChallenge(authToken, challengeId, page + 1, list)
            } else {
                list
            }
        } else {
            // One failing page throws and drops everything collected so far.
            throw webApi.exceptionFrom(response, call)
        }
    }

    @Throws(IOException::class)
    override fun readTeamsInTeamType(challengeId: Long, teamTypeId: Long, page: Int, limit: Int): List<TeamStatistics> {
        val token = authStorage.load()!!
        // Only one page is fetched; the caller advances page to get more.
        val call = webApi.teamsInTeamType(token, challengeId, teamTypeId, page, limit)
        val response = call.execute()
        val data = response.body()
        if (response.isSuccessful && data != null) {
            // Returns the data of that page alone, so an empty page gives an empty list.
            return data.data
        } else {
            throw webApi.exceptionFrom(response, call)
        }
    }

    @Throws(IOException::class)
    override fun readUserInTeam(challengeId: Long, teamId: Long, page: Int, limit: Int): List<Competitor> {
        val token = authStorage.load()!!
        // Same single-page pattern as readTeamsInTeamType, scoped to the users of one team.
        val call = webApi.usersInTeam(token, challengeId, teamId, page, limit)
        val response = call.execute()
        val data = response.body()
        if (response.isSuccessful && data != null) {
            return data.data
        } else {
            throw webApi.exceptionFrom(response, call)
        }
    }

    @Throws(IOException::class)
    override fun readUserInChallenge(challengeId: Long, page: Int, limit: Int): List<Competitor> {
        val token = authStorage.load()!!
        // Same pattern again, covering every user in the challenge rather than one team.
        val call = webApi.usersInChallenge(token, challengeId, page, limit)
        val response = call.execute()
        val data = response.body()
        if (response.isSuccessful && data != null) {
            return data.data
        } else {
            throw webApi.exceptionFrom(response, call)
        }
    }

}
