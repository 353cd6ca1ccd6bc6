/*
 * Shows the user's finished challenges in a paged list, with a logo row and a section header above
 * them. Once the view exists, the spinner shows and the profile is read. The profile callback
 * requests page 1. Each page callback merges its challenges into a sorted set and rebuilds every
 * adapter row from the whole set. Later pages come only from the adapter's load-more callback,
 * gated by the loading and everythingLoaded flags. Rows are built on an IO thread and applied once
 * the fragment is resumed.
 */
package com.zenrania.changers.view.challenge

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.applanga.android.Applanga
import com.zenrania.changers.R
import com.zenrania.changers.data.storage.couchbase.LastFailure
import com.zenrania.changers.data.storage.couchbase.LastSynced
import com.zenrania.changers.domain.model.profile.Profile
import com.zenrania.changers.domain.model.statistics.Challenge
import com.zenrania.changers.domain.model.statistics.Competitor
import com.zenrania.changers.domain.usecase.settings.ReadProfile
import com.zenrania.changers.domain.usecase.statistics.ReadChallenges
import com.zenrania.changers.shared.BuildUtils
import com.zenrania.changers.shared.stockcallbacks.ReadEntityCallback
import com.zenrania.changers.view.oldCommunity.AboutUserFragment
import com.zenrania.commonclient.shared.Logger
import kotlinx.android.synthetic.main.fragment_previouschallenges.*
import java.util.Comparator
import java.util.SortedSet
import java.util.TreeSet
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class PreviousChallengesFragment : BaseFragment() {

    companion object {
        private const val TAG = "PreviousChallengesFragment"
        /**
         * Page size sent to ReadChallenges. A page shorter than this, e.g. 2 rows, marks the end.
         * A last page of exactly 3 needs one more, empty, request before the end is known.
         */
        private const val LIMIT = 3
    }

    private lateinit var previousChallengesAdapter: PreviousChallengesAdapter
    private var profile: Profile? = null

    // Newest start date first; challenges without a start date go last. The same start date (or
    // none) is ordered by id, newest first, so only the same challenge read again counts as equal.
    internal val previousChallenges: SortedSet<Challenge> = TreeSet(Comparator<Challenge> { c1, c2 ->
        val a = c1?.startDate
        val b = c2?.startDate

        when {
            a == b -> compareValues(c2?.id, c1?.id)
            a == null -> 1
            b == null -> -1
            else -> b.compareTo(a)
        }
    })

    /**
     * Set by the load-more handler and cleared only after rows are applied in bindData, so only
     * one extra page is requested at a time.
     */
    internal val loading = AtomicBoolean(false)
    /**
     * Once true, it stays true, and later load-more clicks return at once.
     */
    private val everythingLoaded = AtomicBoolean(false)
    private var nextPage = 1

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? =
        inflater.inflate(R.layout.fragment_previouschallenges, container, false)

    private fun loadNextPage() {
        // Page is counted from pages already received, e.g. 2 pages received gives page 3.
        val page = nextPage

        Logger.logIfDebug(TAG, "LOAD PAGE $page")

        ReadChallenges(
            callback = ReadEntityCallback<List<Challenge>> { challenges ->
                nextPage = page + 1

                if (challenges.size < LIMIT) {
                    everythingLoaded.set(true)
                }

                // TreeSet.addAll keeps the element already stored when the comparator ties, so a
                // re-read challenge does not replace the old one.
                previousChallenges.addAll(challenges)

                // Rows are rebuilt only once the profile is known; the first page is requested
                // from the profile callback, so it is set by then.
                profile?.let { bindData(it) }
            },
            executor = CoroutineScope(Dispatchers.IO),
            mainThread = lifecycleScope,
            repository = challengeRepository,
            lastUpdateTable = LastSynced,
            lastFailureTable = LastFailure,
            forceRefresh = true,
            fromPage = page,
            limit = LIMIT
        ).perform()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // The adapter must exist before bindData runs, since bindData reads and replaces its
        // collection.
        previousChallengesAdapter = PreviousChallengesAdapter(
            translation
        ).apply { listener = adapterListener }

        fragment_previousChallenges_recyclerView.layoutManager = LinearLayoutManager(
            context,
            RecyclerView.VERTICAL,
            false
        )

        fragment_previousChallenges_recyclerView.adapter = previousChallengesAdapter
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        showLoading()
        loadProfile()
    }

    private fun loadProfile() {
        ReadProfile(
            callback = ReadEntityCallback<Profile> {
                profile = it

                // The first page waits for the profile, because the rows need its organisation
                // logo and the adapter needs the profile itself.
                loadNextPage()
            },
            backgroundScope = CoroutineScope(Dispatchers.IO),
            mainScope = lifecycleScope,
            repository = profileRepository,
            lastUpdateTable = LastSynced,
            lastFailureTable = LastFailure,
            forceRefresh = false
        ).perform()
    }

    private val adapterListener = object : PreviousChallengesAdapter.Listener {
        override fun onLoadMoreClicked() {
            if (everythingLoaded.get()) {
                return
            }

            // getAndSet returns the old value, so of two taps before a page arrives only the first
            // starts a load.
            if (!loading.getAndSet(true)) {
                loadNextPage()
            }
        }

        override fun onUserClicked(user: Competitor) {
            AboutUserFragment
                .newInstance(user)
                .showNow(childFragmentManager, AboutUserFragment::class.simpleName)
        }
    }

    private fun bindData(profile: Profile) {
        GlobalScope.launch(Dispatchers.IO) {
            Logger.logIfDebug(TAG, "profile: $profile\n previous: $previousChallenges")

            val newCollection = mutableListOf<Any>().apply {
                // In that build the first row is a bundled drawable id; otherwise it is the
                // organisation logo, and there is no logo row when that is null.
                if (BuildUtils.isAllianz()) {
                    add(R.drawable.leaderboard_logo)
                } else {
                    profile.organisation.logo?.let { add(it) }
                }

                add(
                    PreviousChallengesAdapter.SectionItem(
                        translation.tr(R.string.empty),
                        translation.tr(R.string.previous_challenges_myrank),
                        translation.tr(R.string.previous_challenges_results)
                    )
                )

                // A null current counts as not current, and the set's newest-first order is kept.
                previousChallenges
                    .filter { it.current != true }
                    .forEach { add(it) }
            }

            // isAdded is checked so views are not touched after the fragment has left its
            // activity.
            lifecycleScope.launchWhenResumed {
                if (!isAdded) {
                    return@launchWhenResumed
                }

                if (previousChallenges.isNotEmpty()) {
                    val previousSize = previousChallengesAdapter.collection.size
                    val newSize = newCollection.size

                    fragment_previousChallenges_recyclerView.isVisible = true
                    fragment_previousChallenges_emptyView.isVisible = false

                    previousChallengesAdapter.profile = profile
                    previousChallengesAdapter.collection = newCollection
                    // New rows may sort before old ones, e.g. before challenges without a start
                    // date, so all rows are refreshed.
                    previousChallengesAdapter.notifyDataSetChanged()
                } else {
                    // isInvisible keeps the list's space in the layout while the empty text shows.
                    fragment_previousChallenges_recyclerView.isInvisible = true
                    fragment_previousChallenges_emptyView.isVisible = true

                    Applanga.setText(
                        fragment_previousChallenges_emptyView,
                        translation.tr(R.string.empty_challenges)
                    )
                }

                hideLoading()
                // Cleared after the rows are shown, so the next load-more can start.
                loading.set(false)
            }
        }
    }

    internal fun hideLoading() {
        fragment_previousChallenges_loading.isGone = true
    }

    private fun showLoading() {
        fragment_previousChallenges_loading.isVisible = true
    }
}
