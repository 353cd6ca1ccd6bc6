/*
 * Shows a paged leaderboard for one challenge in a vertical RecyclerView, and leaves totals, the
 * user's rank and the page fetching to subclasses. On view creation it builds the toolbar, layout
 * manager and adapter, then reads the challenge flagged current and the profile, and loadData asks
 * the subclass for the page that holds the user. Pages are 1-based blocks of limit rows.
 * loadedPages records which pages are in the adapter, and isLoading lets only one fetch run at a
 * time. After the first page arrives, the list is centred on the highlighted row, and scroll and
 * pull-to-refresh listeners fetch the pages below and above it.
 */
package com.zenrania.changers.view.challenge.leaderboard

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import coil.Coil
import coil.request.ImageRequest
import com.applanga.android.Applanga
import com.zenrania.changers.R
import com.zenrania.changers.app.App
import com.zenrania.changers.data.storage.couchbase.LastFailure
import com.zenrania.changers.data.storage.couchbase.LastSynced
import com.zenrania.changers.data.viewmodel.ProfileViewModel
import com.zenrania.changers.domain.model.profile.Profile
import com.zenrania.changers.domain.model.shared.DistanceUnit
import com.zenrania.changers.domain.model.shared.WeightUnit
import com.zenrania.changers.domain.model.statistics.Challenge
import com.zenrania.changers.domain.model.statistics.ChallengeType
import com.zenrania.changers.domain.model.statistics.Competitor
import com.zenrania.changers.domain.usecase.statistics.ReadChallenges
import com.zenrania.changers.domain.usecase.settings.ReadProfile
import com.zenrania.changers.presentation.shared.BaseActivity
import com.zenrania.changers.shared.stockcallbacks.ReadEntityCallback
import com.zenrania.changers.view.customviews.StyleableToolbar
import com.zenrania.changers.view.shared.ViewUtils
import com.zenrania.commonclient.shared.Logger
import com.google.android.material.floatingactionbutton.FloatingActionButton
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.math.max
import kotlin.math.min

@AndroidEntryPoint
abstract class LeaderboardFragment : Hilt_LeaderboardFragment() {

    /**
     * Rows per page. Every page calculation divides by this, so a subclass override moves page
     * boundaries everywhere.
     */
    protected open val limit = 30
    /**
     * Maps a 1-based page number to its loaded flag, and only true entries count as loaded.
     * onInitialItemsLoaded clears the map, so it only describes pages from the latest initial
     * load.
     */
    protected val loadedPages = mutableMapOf<Int, Boolean>()
    /**
     * Set with getAndSet(true) before any fetch and reset only by the loaded callbacks. A second
     * request made while one is in flight is dropped, not queued.
     */
    protected val isLoading : AtomicBoolean = AtomicBoolean(false)
    protected var profile : Profile? = null
    /**
     * Stays null when no challenge is flagged current, and every page-loading path checks it
     * first.
     */
    protected var challenge : Challenge? = null

    private val profileViewModel by activityViewModels<ProfileViewModel>()

    protected lateinit var snapHelper : LinearSnapHelper
    protected lateinit var adapter : LeaderboardAdapter
    protected lateinit var layoutManager: LinearLayoutManager
    private var scrollListener : RecyclerView.OnScrollListener? = null

    abstract fun name() : String
    abstract fun centerLabel() : String
    abstract fun total() : Int
    /**
     * Read by userPage, where 0 is treated as a rank on the last page.
     */
    abstract fun myRank() : Int
    abstract fun toolbarTitle() : String
    /**
     * The page arguments here and below are 1-based numbers chosen by userPage or by the
     * calculateAndLoad methods.
     */
    abstract fun loadUserPage(profile : Profile, challenge : Challenge)
    abstract fun loadNextPage(challenge : Challenge, page : Int)
    abstract fun loadPreviousPage(challenge : Challenge, page : Int)
    protected abstract fun listener() : LeaderboardAdapter.Listener
    /**
     * Compared against each Competitor id to find the row that is centred and highlighted.
     */
    protected abstract fun highlightId() : Long?

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? = inflater.inflate(R.layout.fragment_leaderboard, container, false)

    /**
     * The layout manager and adapter must exist before the observer or readChallenges can reach
     * loadData, which uses the adapter.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupToolbar()
        createLayoutManager()
        createSnapHelper()
        createAdapter()
        observeViewModels()
        readChallenges()
    }

    private fun observeViewModels() {
        // Does nothing until readChallenges has set challenge, so a profile emitted earlier is
        // neither stored nor used. A null profile is stored, but nothing loads.
        profileViewModel.profile.observe(viewLifecycleOwner) { p ->
            challenge?.let { challenge ->
                profile = p
                p?.let {
                    loadData(it, challenge)
                }
            }
        }
    }

    private fun setupToolbar() {
        (activity as? BaseActivity)?.apply {
            requireView().findViewById<StyleableToolbar>(R.id.toolbar).setNavigationIcon(ViewUtils.navUpArrow(this))
            requireView().findViewById<StyleableToolbar>(R.id.toolbar).setNavigationOnClickListener {
                finish()
            }
        }
    }

    /**
     * Runs after each initial load. Removing the previous scroll listener first keeps the
     * listeners from stacking up.
     */
    protected fun bindListeners() {
        val recyclerView = requireView().findViewById<RecyclerView>(R.id.fragment_leaderboard_recyclerView)
        scrollListener?.let { recyclerView.removeOnScrollListener(it) }
        recyclerView.addOnScrollListener(object: RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // next page
                val pos = layoutManager.findLastVisibleItemPosition()
                // -1 means no row is laid out yet.
                if (pos == -1) {
                    return
                }
                val item = adapter.items[pos]
                // With limit 30, a last visible row at position 45 gives pageFrom 2, so page 3 is
                // checked, capped at pageCount.
                val pageToLoad = min(pageFrom(item.position) + 1, pageCount())
                val isLoaded = loadedPages[pageToLoad]
                // This page only decides whether to fetch. calculateAndLoadNextPage picks its own
                // target, the first unloaded page at or above the user's page.
                if (isLoaded != true) {
                    calculateAndLoadNextPage()
                }

                super.onScrolled(recyclerView, dx, dy)
            }
        }.also { scrollListener = it })

        val swipeRefreshLayout = requireView().findViewById<SwipeRefreshLayout>(R.id.fragment_leaderboard_swipeRefreshLayout)
        swipeRefreshLayout.setOnRefreshListener {
            // The refresh spinner is dismissed at once, and the loading_previous view shows
            // progress instead.
            requireView().findViewById<SwipeRefreshLayout>(R.id.fragment_leaderboard_swipeRefreshLayout).isRefreshing = false
            val first = layoutManager.findFirstVisibleItemPosition()
            if (first == -1) {
                return@setOnRefreshListener
            }
            val item = adapter.items[first]
            // The top row at position 31 gives page 2 - 1 = 1. pageFrom(0) is 0, which max clamps
            // to 1.
            val pageToLoad = max(pageFrom(item.position) - 1, 1)
            val isLoaded = loadedPages[pageToLoad]
            if (isLoaded != true) {
                calculateAndLoadPreviousPage()
            }
        }
    }

    private fun updateFloatingActionButton() {
        val firstVisible = layoutManager.findFirstCompletelyVisibleItemPosition()
        val lastVisible = layoutManager.findLastCompletelyVisibleItemPosition()
        GlobalScope.launch(Dispatchers.IO) {
            val highlightedIdx = adapter.items.indexOfFirst { it.id == highlightId() }
            this@LeaderboardFragment.lifecycleScope.launchWhenResumed {
                val fab = view?.findViewById<FloatingActionButton>(R.id.fragment_leaderboard_fab)
                fab?.setOnClickListener {
                    centerUser()
                }
                // if search item is not visible on screen we need to display a floating button on the right bottom of screen, on click it should go to the ranking position list
                if (highlightedIdx >= 0 && lastVisible < highlightedIdx) {
                    fab?.visibility = View.VISIBLE
                    fab?.setImageResource(R.drawable.ic_arrow_downward_white_24dp)
                } else if (highlightedIdx >= 0 && firstVisible > highlightedIdx) {
                    fab?.visibility = View.VISIBLE
                    fab?.setImageResource(R.drawable.ic_arrow_upward_white_24dp)
                } else {
                    fab?.visibility = View.GONE
                }
            }
        }
    }

    /**
     * For example, with userPage 3, pages 3 and 4 loaded and pageCount 6, the walk stops at page
     * 5. If every page up to pageCount is loaded, nothing happens.
     */
    private fun calculateAndLoadNextPage() {
        var pageToLoad = userPage()
        while ((pageToLoad <= pageCount() && loadedPages[pageToLoad] == true)) {
            pageToLoad += 1
        }
        if (pageToLoad > pageCount()) {
            return
        }
        challenge?.let { challenge ->
            if (isLoading.getAndSet(true)) {
                return
            }
            loadNextPage(challenge, pageToLoad)
            requireView().findViewById<View>(R.id.loading_next).visibility = View.VISIBLE
        }
    }

    /**
     * Walks down from the user's page past loaded pages. Reaching 0 means every page above is
     * already present.
     */
    protected fun calculateAndLoadPreviousPage() {
        var pageToLoad = userPage()
        while ((pageToLoad >= 1 && loadedPages[pageToLoad] == true)) {
            pageToLoad -= 1
        }
        if (pageToLoad <= 0) {
            return
        }
        challenge?.let { challenge ->
            if (isLoading.getAndSet(true)) {
                return
            }
            requireView().findViewById<View>(R.id.loading_previous).visibility = View.VISIBLE
            loadPreviousPage(challenge, pageToLoad)
        }
    }

    private fun createSnapHelper() {
        this.context?.also {
            snapHelper = LinearSnapHelper()
        }
    }

    private fun createLayoutManager() {
        this.context?.also {
            layoutManager = LinearLayoutManager(it, LinearLayoutManager.VERTICAL, false)
            val recyclerView = requireView().findViewById<RecyclerView>(R.id.fragment_leaderboard_recyclerView)
            recyclerView.layoutManager = layoutManager
        }
    }

    /**
     * The miles and pounds flags are read from App once, when the adapter is built.
     */
    private fun createAdapter(){
        adapter = LeaderboardAdapter(
            App.distanceUnit == DistanceUnit.MI,
            App.weightUnit == WeightUnit.LB,
            listener(),
            null,
            translation
        )

        val recyclerView = requireView().findViewById<RecyclerView>(R.id.fragment_leaderboard_recyclerView)
        recyclerView.adapter = adapter
    }

    /**
     * Both readChallenges and the profile observer call this. The isLoading guard keeps them to at
     * most one loadUserPage in flight. The header and logo are refreshed on every call.
     */
    protected fun loadData(p : Profile, c : Challenge) {
        ViewUtils.presentSafelyWithContext(this) {
            setToolbarTitle(toolbarTitle())
            setChallengeType()
            populateLabels()
            val view = requireView().findViewById<AppCompatImageView>(R.id.leaderboad_header_logo)
            val logo = p.organisation.logo
            Coil.imageLoader(view.context).enqueue(ImageRequest.Builder(view.context).data(logo).target(view).build())
            if (!isLoading.getAndSet(true)) {
                loadUserPage(p, c)
                // Hidden again, and isLoading cleared, in onInitialItemsLoaded.
                requireView().findViewById<View>(R.id.loading_previous).visibility = View.VISIBLE
            }
        }
    }

    private fun setChallengeType() {
        // Set before any data arrives, so rows render with the current challenge type.
        val type = ChallengeType.fromCode(challenge?.type)
        adapter.challengeType = type
    }

    private fun setToolbarTitle(toolbarTitle: String) {
        view?.apply {
            findViewById<TextView>(com.zenrania.changers.psd.R.id.toolbar_title)?.let {
                Applanga.setText(it, toolbarTitle)
            }
        }
    }

    private fun populateLabels() {
        view?.apply {
            findViewById<TextView>(R.id.item_leaderboad_header_distanceUnit)?.let {
                Applanga.setText(it, endLabel())
            }
        }
    }

    /**
     * COINS, CO2 and DISTANCE get their own unit labels. CO2 and distance follow the App unit
     * settings, and any other type, or no challenge, shows steps.
     */
    private fun endLabel() : CharSequence {
        return when (challenge?.type) {
            ChallengeType.COINS.code -> translation.tr(R.string.recoins_abbreviated)
            ChallengeType.CO2.code -> translation.tr(if (App.weightUnit == WeightUnit.LB) R.string.lb_co2 else R.string.kg_co2)
            ChallengeType.DISTANCE.code -> translation.tr(if (App.distanceUnit == DistanceUnit.MI) R.string.overview_mile_label else R.string.overview_km_label)
            else -> translation.tr(R.string.steps)
        }
    }

    /**
     * Takes the first challenge whose current is exactly true. If none matches, no profile is read
     * and no page is requested.
     */
    private fun readChallenges() {
        ReadChallenges(ReadEntityCallback { challenges ->
            challenge = challenges.firstOrNull { it.current == true }
            challenge?.also { challenge ->
                ReadProfile(ReadEntityCallback { p ->
                    profile = p
                    loadData(p, challenge)
                }, CoroutineScope(Dispatchers.IO), CoroutineScope(Dispatchers.Main), profileRepository, LastSynced, LastFailure).perform()
            }
        }, CoroutineScope(Dispatchers.IO), lifecycleScope, challengeRepository, LastSynced, LastFailure, false, false, 1, 1).perform()
    }

    /**
     * Ceiling division: a total of 65 with limit 30 gives 65 / 30 + 1 = 3 pages, 60 gives 2, and 0
     * gives 0.
     */
    open fun pageCount() : Int {
        val total = total()
        val pages = if (total % limit == 0) {
            total / limit
        } else {
            total / limit + 1
        }
        return pages
    }

    /**
     * Rank 61 with limit 30 gives 2 + 1 = 3, rank 60 gives 2, and rank 0 gives the last page.
     */
    protected open fun userPage() : Int {
        val position = myRank()
        return when {
            position == 0 -> pageCount()
            position % limit == 0 -> position / limit
            else -> position / limit + 1
        }
    }

    /**
     * The same ceiling division applied to a row's position: 31 gives 2, 30 gives 1, and 0 gives
     * 0.
     */
    protected fun pageFrom(index : Int) : Int {
        val page = if (index % limit == 0) {
            index / limit
        } else {
            index / limit + 1
        }
        return page
    }

    /**
     * Replaces the adapter contents and resets loadedPages so that only the user's page counts as
     * loaded.
     */
    protected open fun onInitialItemsLoaded(items : List<Competitor>) {
        ViewUtils.presentSafelyWithContext(this) {
            adapter.setData(items, highlightId())
            val loadedPage = userPage()
            loadedPages.clear()
            loadedPages[loadedPage] = true
            requireView().findViewById<TextView>(R.id.emptyList).visibility = if (items.isEmpty()) View.VISIBLE else View.GONE
            // The 250 ms delay lets the new rows lay out before centring reads the visible range
            // and scroll-driven loading starts.
            requireView().findViewById<RecyclerView>(R.id.fragment_leaderboard_recyclerView).postDelayed({
                ViewUtils.presentSafelyWithContext(this@LeaderboardFragment) {
                    // With a total of 65, the user on page 3 sees only 5 rows, so page 2 is
                    // requested straight away as well.
                    if (loadedPage == pageCount() && loadedPage > 1 && items.size < limit) {
                        calculateAndLoadPreviousPage()
                    }
                    centerUser()
                    bindListeners()
                }
            }, 250)
            // This post runs before the delayed block. isLoading is already false when that block
            // may call calculateAndLoadPreviousPage.
            requireView().findViewById<RecyclerView>(R.id.fragment_leaderboard_recyclerView).post {
                requireView().findViewById<View>(R.id.loading_previous).visibility = View.GONE
                isLoading.set(false)
            }
        }
    }

    /**
     * Scrolls to a row past the highlighted one so that the highlighted row ends up away from the
     * list edge.
     */
    protected fun centerUser() {
        GlobalScope.launch(Dispatchers.Main) {
            try {
                val highlightedIdx = adapter.items.indexOfFirst { it.id == highlightId() }
                if (highlightedIdx >= 0) {
                    val first = layoutManager.findFirstVisibleItemPosition()
                    val last = layoutManager.findLastVisibleItemPosition()
                    // If rows 0 to 10 are visible and the highlight is at 40, the target is 40 + 5
                    // = 45, capped at the last index.
                    val centered = min(highlightedIdx + ((last - first) / 2), adapter.items.lastIndex)
                    // Logs only in debug builds, under the adapter's class name.
                    Logger.logIfDebug(LeaderboardAdapter::class.java.simpleName, "CENTER ON $centered")
                    // The scroll waits until the fragment is resumed.
                    this@LeaderboardFragment.lifecycleScope.launchWhenResumed {
                        ViewUtils.presentSafelyWithContext(this@LeaderboardFragment) {
                            requireView().findViewById<RecyclerView>(R.id.fragment_leaderboard_recyclerView).scrollToPosition(centered)
                        }
                    }
                }
            } catch (ex : Exception) {
                ex.printStackTrace()
            }
        }
    }

    /**
     * The page is marked loaded before the rows are prepended, and then the guard and spinner are
     * cleared.
     */
    protected open fun onPreviousPageLoaded(items : List<Competitor>, page : Int) {
        ViewUtils.presentSafelyWithContext(this) {
            loadedPages[page] = true
            adapter.prependData(items)
            isLoading.set(false)
            requireView().findViewById<View>(R.id.loading_previous).visibility = View.GONE
        }
    }

    /**
     * Mirrors onPreviousPageLoaded, but appends rows at the bottom and hides the loading_next
     * spinner.
     */
    protected open fun onNextPageLoaded(items : List<Competitor>, page : Int) {
        ViewUtils.presentSafelyWithContext(this) {
            loadedPages[page] = true
            adapter.appendData(items)
            isLoading.set(false)
            requireView().findViewById<View>(R.id.loading_next).visibility = View.GONE
        }
    }
}
