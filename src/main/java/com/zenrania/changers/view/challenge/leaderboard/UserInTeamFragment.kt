/*
 * Shows a challenge leaderboard of the users inside one team, with paging up and down from the
 * current user's page. Each load method runs a ReadUserInTeamLeaderboard request for the challenge
 * id and teamId, then hands the result to the base class's onInitialItemsLoaded, onNextPageLoaded
 * or onPreviousPageLoaded on the main thread. The header values (total, rank, name, title) all
 * come from myTeam, which is looked up in the challenge's own leaderboard data. teamId is set from
 * the arguments in onCreate, so it has to run before any load or header call.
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
import com.zenrania.changers.domain.model.statistics.TeamStatistics
import com.zenrania.changers.domain.usecase.statistics.ReadUserInTeamLeaderboard
import com.zenrania.changers.service.error.ErrorReportService
import com.zenrania.changers.view.oldCommunity.AboutUserFragment
import com.zenrania.changers.view.shared.RepositoryFactory
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

@AndroidEntryPoint
class UserInTeamFragment : Hilt_UserInTeamFragment() {

    /**
     * Lazy, so it is worked out once, on first use. It finds the team type that holds a team with
     * teamId, then takes the first team in that type whose users.me has an id. It throws if teamId
     * is still null. It is null when either search finds nothing.
     */
    private val myTeam: TeamStatistics? by lazy {
        val currentTeamId = teamId!!
        val teamType = challenge?.leaderboards?.teamTypes?.firstOrNull { teamType ->
            teamType.teams?.any { team ->
                team.id == currentTeamId
            } == true
        }
        teamType?.teams?.firstOrNull { team ->
            team.users?.me?.id != null
        }
    }

    /**
     * Set only in onCreate. Every request passes it with !!, so a fragment created without
     * arguments fails on its first load.
     */
    private var teamId: Long? = null
    private val repository: LeaderboardsRepository by lazy {
        RepositoryFactory.createLeaderboardsRepository()
    }

    override fun highlightId(): Long? {
        return profile?.user?.id
    }

    /**
     * The base class may report page 0. It is sent as page 1.
     */
    override fun loadUserPage(profile: Profile, challenge: Challenge) {
        challenge.id?.let { id ->
            ReadUserInTeamLeaderboard(
                object : ReadUserInTeamLeaderboard.Callback {
                    override fun onUserInTeamLoaded(result: List<Competitor>) {
                        GlobalScope.launch(Dispatchers.Main) {
                            val list = result.toMutableList()
                            // Append the current user when the challenge leaderboard has no entry for them
                            if (challenge.leaderboards?.users?.me == null) {
                                list.add(
                                    Competitor(
                                        profile.user.id,
                                        profile.user.firstname ?: "",
                                        image = profile.user.image ?: "",
                                        visible = (profile.user.visible ?: true),
                                        meters = Distance(0.0),
                                        co2Avoided = Weight(0.0),
                                        co2Emissions = Weight(0.0),
                                        co2Balance = Weight(0.0),
                                        recoinsEarned = 0.0,
                                        steps = 0,
                                        position = total() + 1,
                                        total = total()
                                    )
                                )
                            }
                            // Runs even when result is empty. In that case the list holds at most
                            // the appended current user.
                            onInitialItemsLoaded(list)
                        }
                    }

                    // The failure is only reported. No page callback fires, so the list stays as
                    // it was.
                    override fun onError(throwable: Throwable) {
                        ErrorReportService.report(throwable)
                    }
                },
                CoroutineScope(Dispatchers.IO),
                lifecycleScope,
                repository,
                id,
                teamId!!,
                if (userPage() == 0) 1 else userPage(),
                limit
            ).perform()
        } ?: ErrorReportService.report(AppError("Unknown Challenge", "id == null"))
    }

    /**
     * Works like loadUserPage, but passes the page through unchanged and adds no extra entry.
     */
    override fun loadNextPage(challenge: Challenge, page: Int) {
        challenge.id?.let { id ->
            ReadUserInTeamLeaderboard(
                object : ReadUserInTeamLeaderboard.Callback {
                    override fun onUserInTeamLoaded(result: List<Competitor>) {
                        GlobalScope.launch(Dispatchers.Main) {
                            onNextPageLoaded(result, page)
                        }
                    }

                    override fun onError(throwable: Throwable) {
                        ErrorReportService.report(throwable)
                    }
                },
                CoroutineScope(Dispatchers.IO),
                lifecycleScope,
                repository,
                id,
                teamId!!,
                page,
                limit
            ).perform()
        } ?: ErrorReportService.report(AppError("Unknown Challenge", "id == null"))
    }

    /**
     * Mirrors loadNextPage, with the results going to onPreviousPageLoaded.
     */
    override fun loadPreviousPage(challenge: Challenge, page: Int) {
        challenge.id?.let { id ->
            ReadUserInTeamLeaderboard(
                object : ReadUserInTeamLeaderboard.Callback {
                    override fun onUserInTeamLoaded(result: List<Competitor>) {
                        GlobalScope.launch(Dispatchers.Main) {
                            onPreviousPageLoaded(result, page)
                        }
                    }

                    override fun onError(throwable: Throwable) {
                        ErrorReportService.report(throwable)
                    }
                },
                CoroutineScope(Dispatchers.IO),
                lifecycleScope,
                repository,
                id,
                teamId!!,
                page,
                limit
            ).perform()
        } ?: ErrorReportService.report(AppError("Unknown Challenge", "id == null"))
    }

    /**
     * Prefers the current user's total, then the first top entry's total, then 0 when the team or
     * its users are missing.
     */
    override fun total(): Int {
        return myTeam?.users?.let {
            if (it.me != null) {
                it.me.total
            } else {
                it.top?.firstOrNull()?.total
            }
        } ?: 0
    }

    /**
     * 0 means the current user has no entry in myTeam.
     */
    override fun myRank(): Int {
        return myTeam?.users?.me?.position ?: 0
    }

    /**
     * Falls back from the leaderboard name to the profile's first name, then to an empty string.
     */
    override fun name(): String {
        return myTeam?.users?.me?.firstname ?: profile?.user?.firstname ?: ""
    }

    override fun toolbarTitle(): String {
        return myTeam?.name ?: ""
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If the arguments lack the key, Bundle.getLong gives 0 rather than null. If there are no
        // arguments at all, teamId stays null.
        arguments?.let {
            teamId = it.getLong(TEAM_ID)
        }
    }

    override fun centerLabel(): String {
        return translation.tr(R.string.curr_rank_team)
    }

    override fun listener(): LeaderboardAdapter.Listener {
        return object : LeaderboardAdapter.Listener {
            override fun onItemClick(item: Competitor) {
                // The dialog goes into childFragmentManager, so it is tied to this fragment's
                // lifecycle.
                AboutUserFragment.newInstance(item)
                    .show(childFragmentManager, AboutUserFragment::class.simpleName)
            }
        }
    }

    companion object {
        private val TEAM_ID = "team_id"

        /**
         * The only place TEAM_ID is written. Creating the fragment any other way leaves teamId
         * unset.
         */
        fun newInstance(teamId: Long): UserInTeamFragment {
            return UserInTeamFragment().apply {
                arguments = Bundle().apply {
                    putLong(TEAM_ID, teamId)
                }
            }
        }
    }
}
