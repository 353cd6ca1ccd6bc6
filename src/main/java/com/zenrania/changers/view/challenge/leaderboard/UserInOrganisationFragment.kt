/*
 * Loads a challenge's user leaderboard page by page through ReadUserInChallengeLeaderboard and
 * passes each result to the inherited onInitialItemsLoaded, onNextPageLoaded or
 * onPreviousPageLoaded on the main dispatcher. If the current user has no ranking entry, a
 * zero-metric placeholder row is appended to the first page. The header values (total, rank, name
 * and toolbar title) come from the inherited challenge and profile, with fallbacks when these are
 * null. Failed loads and challenges without an id are sent to ErrorReportService, and the list is
 * left as it was.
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
import com.zenrania.changers.domain.usecase.statistics.ReadUserInChallengeLeaderboard
import com.zenrania.changers.service.error.ErrorReportService
import com.zenrania.changers.view.oldCommunity.AboutUserFragment
import com.zenrania.changers.view.shared.RepositoryFactory
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

@AndroidEntryPoint
class UserInOrganisationFragment : LeaderboardFragment() {

    /**
     * Loads the page that holds the current user. A userPage() of 0 is sent as page 1, so 0
     * becomes 1 and 3 stays 3. Results arrive through the callback, not as a return value.
     */
    override fun loadUserPage(profile: Profile, challenge: Challenge) {
        // A challenge without an id starts no request. The elvis branch reports an AppError
        // instead.
        challenge.id?.let { challengeId ->
            ReadUserInChallengeLeaderboard(
                object : ReadUserInChallengeLeaderboard.Callback {
                    override fun onUserInChallengeLoaded(result: List<Competitor>) {
                        // Switches to Dispatchers.Main before building the list, so the inherited
                        // list callback runs on the main thread.
                        GlobalScope.launch (Dispatchers.Main) {
                            // Copies the result into a mutable list so the placeholder row can be
                            // appended without changing the list the callback received.
                            val items = result.toMutableList()
                            // Если текущего пользователя нет в рейтинге, добавить его после последнего места (total + 1)
                            if (challenge.leaderboards?.users?.me == null) {
                                // When the current user has no ranking entry, a placeholder row is
                                // appended after the last place with zeroed metrics. With total()
                                // = 120 it gets position 121 and total 120. profile.user
                                // must be non-null here, or this throws. Visibility flags that are
                                // null count as public.
                                items.add(Competitor(profile.user!!.id,
                                    firstname = profile.user!!.firstname ?: "",
                                    image = profile.user!!.image ?: "",

                                    visible = profile.user!!.visible ?: true,
                                    settings = PrivacySettings(
                                        results = profile.user!!.visible ?: true,
                                        about = profile.user!!.publicProfileVisible ?: true
                                    ),

                                    steps = 0,
                                    co2Avoided = Weight(0.0),
                                    co2Emissions = Weight(0.0),
                                    co2Balance = Weight(0.0),
                                    meters = Distance(0.0),
                                    position = total() + 1,
                                    recoinsEarned = 0.0,
                                    total = total()
                                ))
                            }
                            // Passes the first page to the base class, with the placeholder row
                            // appended if one was added.
                            onInitialItemsLoaded(items)
                        }
                    }

                    // Failures are only reported. No list callback runs, so the shown rows stay
                    // unchanged.
                    override fun onError(throwable: Throwable) {
                        ErrorReportService.report(throwable)
                    }
                },
                CoroutineScope(Dispatchers.IO),
                lifecycleScope,
                repository,
                challengeId,
                if (userPage() == 0) 1 else userPage(),
                limit
            ).perform()
        } ?: ErrorReportService.report(AppError("Unknown Challenge", "id == null"))
    }

    /**
     * Fetches the requested page with the same limit. Unlike loadUserPage, the page number is
     * passed through unchanged, so page 0 is not mapped to 1.
     */
    override fun loadNextPage(challenge: Challenge, page: Int) {
        challenge.id?.let { challengeId ->
            ReadUserInChallengeLeaderboard(object : ReadUserInChallengeLeaderboard.Callback {
                override fun onUserInChallengeLoaded(result: List<Competitor>) {
                    GlobalScope.launch (Dispatchers.Main) {
                        // Returns the requested page number together with its rows.
                        onNextPageLoaded(result, page)
                    }
                }

                override fun onError(throwable: Throwable) {
                    ErrorReportService.report(throwable)
                }

            }, CoroutineScope(Dispatchers.IO), lifecycleScope, repository, challengeId, page, limit)
                .perform()
        } ?: ErrorReportService.report(AppError("Unknown Challenge", "id == null"))
    }

    /**
     * Works like loadNextPage, but the rows go to onPreviousPageLoaded.
     */
    override fun loadPreviousPage(challenge: Challenge, page: Int) {
        challenge.id?.let { challengeId ->
            ReadUserInChallengeLeaderboard(object : ReadUserInChallengeLeaderboard.Callback {
                override fun onUserInChallengeLoaded(result: List<Competitor>) {
                    GlobalScope.launch (Dispatchers.Main) {
                        onPreviousPageLoaded(result, page)
                    }
                }
                override fun onError(throwable: Throwable) {
                    ErrorReportService.report(throwable)
                }
            }, CoroutineScope(Dispatchers.IO), lifecycleScope, repository, challengeId, page, limit)
                .perform()
        } ?: ErrorReportService.report(AppError("Unknown Challenge", "id == null"))
    }

    /** Total from the current user's ranking entry, falling back to the first top entry */
    override fun total(): Int {
        // If the user's own entry is missing, the first top entry's total is used. For example,
        // with me null and a top[0].total of 50, the result is 50. With neither entry present, the
        // result is 0, so the placeholder in loadUserPage then gets position 1 and total 0.
        return (challenge?.leaderboards?.users?.me?.total ?: challenge?.leaderboards?.users?.top?.firstOrNull()?.total) ?: 0
    }

    override fun myRank(): Int {
        // Returns 0 when the current user has no ranking entry.
        return challenge?.leaderboards?.users?.me?.position ?: 0
    }

    override fun name(): String {
        // Uses the leaderboard's own name first, then the profile's first name, then an empty
        // string.
        return (challenge?.leaderboards?.users?.me?.firstname ?: profile?.user?.firstname) ?: ""
    }

    override fun toolbarTitle(): String {
        // Falls back to the translated current-challenge label when the profile has no
        // organisation name.
        return profile?.organisation?.organisationName ?: translation.tr(R.string.current_challenge)
    }

    override fun centerLabel(): String {
        return translation.tr(R.string.curr_rank_user)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments
    }

    /**
     * Tapping any row opens AboutUserFragment for that competitor, shown through
     * childFragmentManager and tagged with the class's simple name.
     */
    override fun listener() = object : LeaderboardAdapter.Listener {
        override fun onItemClick(item: Competitor) {
            AboutUserFragment.newInstance(item).show(childFragmentManager, AboutUserFragment::class.simpleName)
        }
    }

    /**
     * Created lazily on first use and then reused for every page request of this fragment.
     */
    private val repository: LeaderboardsRepository by lazy { RepositoryFactory.createLeaderboardsRepository() }

    /**
     * Returns the profile's user id, or null when the profile or its user is missing.
     */
    override fun highlightId(): Long? = profile?.user?.id

    companion object {
        /**
         * Creates the fragment without arguments. Challenge and profile come from the inherited
         * properties.
         */
        fun newInstance() = UserInOrganisationFragment()
    }
}
