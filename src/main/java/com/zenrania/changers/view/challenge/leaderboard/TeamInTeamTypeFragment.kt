/*
 * Shows the teams of one team type within a challenge's leaderboard by filling the paging and
 * header hooks of its parent leaderboard fragment. The team type id arrives in the argument bundle
 * built by newInstance and is read in onCreate, so every load depends on onCreate having run
 * first. Each load builds a ReadTeamsInTeamTypeLeaderboard use case that fetches one page of teams
 * on the IO dispatcher. Its callback maps each TeamStatistics to a Competitor on the main thread
 * and passes the list to the parent's initial, next or previous page handler. Rank, total, name
 * and highlight come from the user's own team, found in the challenge data the parent already
 * holds.
 */
package com.zenrania.changers.view.challenge.leaderboard

import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import com.zenrania.changers.R
import com.zenrania.changers.data.repository.statistics.LeaderboardsRepository
import com.zenrania.changers.data.web.errorhandling.AppError
import com.zenrania.changers.domain.model.profile.Profile
import com.zenrania.changers.domain.model.shared.Distance
import com.zenrania.changers.domain.model.shared.Weight
import com.zenrania.changers.domain.model.statistics.Challenge
import com.zenrania.changers.domain.model.statistics.Competitor
import com.zenrania.changers.domain.model.statistics.PrivacySettings
import com.zenrania.changers.domain.model.statistics.TeamStatistics
import com.zenrania.changers.domain.model.statistics.TeamTypeStatistics
import com.zenrania.changers.domain.usecase.statistics.ReadTeamsInTeamTypeLeaderboard
import com.zenrania.changers.service.error.ErrorReportService
import com.zenrania.changers.shared.BuildUtils
import com.zenrania.changers.view.shared.RepositoryFactory
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

@AndroidEntryPoint
class TeamInTeamTypeFragment : Hilt_TeamInTeamTypeFragment() {

    /**
     * Resolved once, on first access, by matching teamTypeId against the team types in the
     * inherited challenge's leaderboards. It is null when the challenge, its leaderboards or a
     * match is missing. Because it is lazy, first access must come after onCreate has set
     * teamTypeId, or the !! throws.
     */
    private val teamType: TeamTypeStatistics? by lazy {
        val id = teamTypeId!!
        challenge?.leaderboards?.teamTypes?.find { it.id == id }
    }

    /**
     * Picks the first team of this type whose users include a me entry with an id, and treats it
     * as the current user's team. It is null when no team qualifies, which triggers the fallback
     * values in the header methods below.
     */
    private val myTeam: TeamStatistics? by lazy {
        teamType?.teams?.find { it.users?.me?.id != null }
    }

    /**
     * Null until onCreate reads the arguments; every load method asserts it is non-null.
     */
    private var teamTypeId: Long? = null

    /**
     * Created on first use and then reused by every page load of this fragment.
     */
    private val repository: LeaderboardsRepository by lazy {
        RepositoryFactory.createLeaderboardsRepository()
    }

    /**
     * Row id to highlight in the list; 0 when the user has no team in this type.
     */
    override fun highlightId(): Long {
        return myTeam?.id ?: 0
    }

    /**
     * Loads the page the inherited userPage() reports for the user and passes the rows to
     * onInitialItemsLoaded. When the challenge id is null, the error is reported instead and no
     * list callback fires.
     */
    override fun loadUserPage(profile: Profile, challenge: Challenge) {
        val challengeId = challenge.id
        if (challengeId != null) {
            val callback = object : ReadTeamsInTeamTypeLeaderboard.Callback {
                override fun onTeamsInTeamTypeLoaded(result: List<TeamStatistics>) {
                    GlobalScope.launch(Dispatchers.Main) {
                        // Missing numbers default to zero and missing text to empty. Every team is
                        // shown as visible with results allowed, so privacy settings hide no row.
                        // For example, a team with null steps and a null position becomes a row
                        // with steps 0 and position 0.
                        val items = result.map {
                            Competitor(
                                it.id ?: 0, it.name ?: "", image = it.image ?: "", visible = true,
                                settings = PrivacySettings(results = true),
                                co2Avoided = it.co2Avoided ?: Weight(0.0),
                                co2Emissions = it.co2Emissions ?: Weight(0.0),
                                co2Balance = it.co2Balance ?: Weight(0.0),
                                meters = it.meters ?: Distance(0.0),
                                recoinsEarned = it.recoinsEarned ?: 0.0,
                                steps = it.steps ?: 0,
                                position = it.position ?: 0,
                                total = it.total ?: 0
                            )
                        }.toMutableList()
                        onInitialItemsLoaded(items)
                    }
                }

                // Failures are only reported; the list stays as it was and no page handler is
                // called.
                override fun onError(throwable: Throwable) {
                    ErrorReportService.report(throwable)
                }
            }
            // The use case runs on a new IO scope and receives lifecycleScope as its main-thread
            // scope. Page numbers start at 1, so a userPage() of 0 is sent as page 1, while a
            // userPage() of 3 stays 3.
            ReadTeamsInTeamTypeLeaderboard(
                callback = callback,
                executor = CoroutineScope(Dispatchers.IO),
                mainThread = lifecycleScope,
                repo = repository,
                challengeId = challengeId,
                teamTypeId = teamTypeId!!,
                page = if (userPage() == 0) 1 else userPage(),
                limit = limit
            ).perform()
        } else {
            // Reported as an AppError, and nothing is loaded.
            ErrorReportService.report(AppError("Unknown Challenge", "id == null"))
        }
    }

    /**
     * Fetches the given page with the same use case and the same row mapping as the initial load.
     * The rows go to onNextPageLoaded together with that page number.
     */
    override fun loadNextPage(challenge: Challenge, page: Int) {
        val challengeId = challenge.id
        if (challengeId != null) {
            val callback = object : ReadTeamsInTeamTypeLeaderboard.Callback {
                override fun onTeamsInTeamTypeLoaded(result: List<TeamStatistics>) {
                    GlobalScope.launch(Dispatchers.Main) {
                        val items = result.map {
                            Competitor(
                                it.id ?: 0, it.name ?: "", image = it.image ?: "", visible = true,
                                settings = PrivacySettings(results = true),
                                co2Avoided = it.co2Avoided ?: Weight(0.0),
                                co2Emissions = it.co2Emissions ?: Weight(0.0),
                                co2Balance = it.co2Balance ?: Weight(0.0),
                                meters = it.meters ?: Distance(0.0),
                                recoinsEarned = it.recoinsEarned ?: 0.0,
                                steps = it.steps ?: 0,
                                position = it.position ?: 0,
                                total = it.total ?: 0
                            )
                        }.toMutableList()
                        onNextPageLoaded(items, page)
                    }
                }

                override fun onError(throwable: Throwable) {
                    ErrorReportService.report(throwable)
                }
            }
            ReadTeamsInTeamTypeLeaderboard(
                callback = callback,
                executor = CoroutineScope(Dispatchers.IO),
                mainThread = lifecycleScope,
                repo = repository,
                challengeId = challengeId,
                teamTypeId = teamTypeId!!,
                page = page,
                limit = limit
            ).perform()
        } else {
            ErrorReportService.report(AppError("Unknown Challenge", "id == null"))
        }
    }

    /**
     * Works like loadNextPage but hands the rows to onPreviousPageLoaded instead.
     */
    override fun loadPreviousPage(challenge: Challenge, page: Int) {
        val challengeId = challenge.id
        if (challengeId != null) {
            val callback = object : ReadTeamsInTeamTypeLeaderboard.Callback {
                override fun onTeamsInTeamTypeLoaded(result: List<TeamStatistics>) {
                    GlobalScope.launch(Dispatchers.Main) {
                        val items = result.map {
                            Competitor(
                                it.id ?: 0, it.name ?: "", image = it.image ?: "", visible = true,
                                settings = PrivacySettings(results = true),
                                co2Avoided = it.co2Avoided ?: Weight(0.0),
                                co2Emissions = it.co2Emissions ?: Weight(0.0),
                                co2Balance = it.co2Balance ?: Weight(0.0),
                                meters = it.meters ?: Distance(0.0),
                                recoinsEarned = it.recoinsEarned ?: 0.0,
                                steps = it.steps ?: 0,
                                position = it.position ?: 0,
                                total = it.total ?: 0
                            )
                        }.toMutableList()
                        onPreviousPageLoaded(items, page)
                    }
                }

                override fun onError(throwable: Throwable) {
                    ErrorReportService.report(throwable)
                }
            }
            ReadTeamsInTeamTypeLeaderboard(
                callback = callback,
                executor = CoroutineScope(Dispatchers.IO),
                mainThread = lifecycleScope,
                repo = repository,
                challengeId = challengeId,
                teamTypeId = teamTypeId!!,
                page = page,
                limit = limit
            ).perform()
        } else {
            ErrorReportService.report(AppError("Unknown Challenge", "id == null"))
        }
    }

    /**
     * Count taken from the user's team record, or 0 without a team.
     */
    override fun total(): Int {
        return myTeam?.total ?: 0
    }

    /**
     * Falls back to rank 1, not 0, when the user has no team here.
     */
    override fun myRank(): Int {
        return myTeam?.position ?: 1
    }

    override fun centerLabel(): String {
        return translation.tr(R.string.curr_rank_team)
    }

    override fun name(): String {
        return myTeam?.name ?: ""
    }

    /**
     * Uses the team type's name as the title, or an empty string when it cannot be resolved.
     */
    override fun toolbarTitle(): String {
        return teamType?.name ?: ""
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Bundle.getLong returns 0 when the key is absent, so a bundle without the key gives id 0.
        // Having no bundle at all leaves teamTypeId null.
        arguments?.let { extras ->
            teamTypeId = extras.getLong(TEAM_TYPE_ID)
        }
    }

    /**
     * When BuildUtils.isIkkClassic() is true, only a click on the user's own team opens
     * LeaderboardActivity.forUserInTeam. Otherwise any row opens it for the clicked team's id.
     * Nothing happens while the fragment has no activity.
     */
    override fun listener(): LeaderboardAdapter.Listener = object : LeaderboardAdapter.Listener {
        override fun onItemClick(item: Competitor) {
            if (BuildUtils.isIkkClassic()) {
                if (item.id == myTeam?.id) activity?.let { context ->
                    startActivity(LeaderboardActivity.forUserInTeam(context, item.id))
                }
            } else activity?.let { context ->
                startActivity(LeaderboardActivity.forUserInTeam(context, item.id))
            }
        }
    }

    companion object {
        private const val TEAM_TYPE_ID = "team_type_id"

        /**
         * Stores the id under TEAM_TYPE_ID for onCreate to read. A fragment built any other way
         * leaves teamTypeId unset unless the same key is supplied.
         */
        fun newInstance(teamTypeId: Long): TeamInTeamTypeFragment {
            val fragment = TeamInTeamTypeFragment()
            val args = Bundle()
            args.putLong(TEAM_TYPE_ID, teamTypeId)
            fragment.arguments = args
            return fragment
        }
    }

}
