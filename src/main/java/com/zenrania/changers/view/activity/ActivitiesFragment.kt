/*
 * Shows the user's transactions as a scrolling list of month headers and daily summaries, loaded a
 * month at a time, with a year header that follows the first visible row. Filters come as a
 * bundle, taken from the host activity's intent if present and otherwise from the fragment
 * arguments, and are read once per instance. Loading first fetches a per-month summary into
 * metadata (month start mapped to a fetched flag). downloadNextPage then requests the newest
 * unfetched months until a page is full or none remain, and passes the collected transactions to
 * fillList. The downloading flag lets one load chain run at a time; start-up, scrolling and
 * swipe-to-refresh all enter through loadAFewActivities.
 */
package com.zenrania.changers.view.activity

import android.content.Context
import android.content.Intent
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.applanga.android.Applanga
import com.zenrania.changers.BuildConfig
import com.zenrania.changers.R
import com.zenrania.changers.app.App
import com.zenrania.changers.data.repository.activity.TransactionRepository
import com.zenrania.changers.data.storage.couchbase.LastFailure
import com.zenrania.changers.data.storage.couchbase.LastSynced
import com.zenrania.changers.data.web.shared.ServerConfig
import com.zenrania.changers.databinding.FragmentActivitiesBinding
import com.zenrania.changers.domain.model.activity.Transaction
import com.zenrania.changers.domain.model.activity.TransactionSummary
import com.zenrania.changers.domain.model.profile.Profile
import com.zenrania.changers.domain.model.shared.Distance
import com.zenrania.changers.domain.model.shared.Weight
import com.zenrania.changers.domain.model.statistics.UserStatistics
import com.zenrania.changers.domain.model.tracking.TrackingSource
import com.zenrania.changers.domain.model.tracking.TrackingStatus
import com.zenrania.changers.domain.model.tracking.TransactionType
import com.zenrania.changers.domain.model.tracking.isMobility
import com.zenrania.changers.domain.model.transaction.ReadSummary
import com.zenrania.changers.domain.model.transaction.ReadTransactions
import com.zenrania.changers.domain.usecase.ReadEntity
import com.zenrania.changers.domain.usecase.settings.ReadProfile
import com.zenrania.changers.domain.usecase.settings.ReadTrackingSources
import com.zenrania.changers.domain.usecase.statistics.ReadCurrentUserStatistics
import com.zenrania.changers.presentation.shared.BaseActivity
import com.zenrania.changers.service.PreferencesService
import com.zenrania.changers.service.error.ErrorReportService
import com.zenrania.changers.shared.BuildUtils
import com.zenrania.changers.shared.stockcallbacks.ReadEntityCallback
import com.zenrania.changers.view.home.HomeActivity
import com.zenrania.changers.view.settings.MoreScreenParentFragment
import com.zenrania.changers.view.shared.RepositoryFactory
import com.zenrania.changers.view.shared.ResourceResolver
import com.zenrania.changers.view.shared.ViewUtils
import com.zenrania.commonclient.shared.Logger
import com.zenrania.commonclient.shared.Utils
import dagger.hilt.android.AndroidEntryPoint
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.math.abs
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.joda.time.DateTime
import org.joda.time.Duration
import org.joda.time.LocalDate
import org.joda.time.Period
import org.joda.time.YearMonth
import org.joda.time.format.DateTimeFormat

/**
 * Hosts the activity list and listens to ActivitiesFilterDialog; the dialog's set callback
 * rebuilds this screen and its dismissed callback removes the dialog and restores the toolbar.
 */
@AndroidEntryPoint
class ActivitiesFragment : Hilt_ActivitiesFragment(),
    ActivitiesFilterDialog.Listener {

    companion object {

        /**
         * Parses the month strings of transaction summaries. A "yyyy-MM" value has no day, so
         * LocalDate parsing yields the first day of that month, which becomes the metadata key.
         */
        private val YEAR_MONTH_DATE_FORMATTER = DateTimeFormat
            .forPattern("yyyy-MM")
            .withZone(ServerConfig.serverTimezone)

        /**
         * Bundle keys shared by newArguments and loadArgs; both sides must use the same constants,
         * or the filters fall back to their defaults.
         */
        private const val TRANSACTION_FILTER = "TRANSACTION_FILTER"
        private const val CUSTOM_CATEGORY_FILTER = "CUSTOM_CATEGORY_FILTER"
        private const val VOUCHER_FILTER = "VOUCHER_FILTER"
        private const val TREE_FILTER = "TREE_FILTER"
        private const val KUDOS_FILTER = "KUDOS_FILTER"
        private const val REFERRAL_FILTER = "REFERRAL_FILTER"

        /**
         * Default page size for downloadNextPage: months keep being requested until the running
         * count reaches this value or no unfetched month is left.
         */
        private const val MIN_ITEMS = 20

        /**
         * Packs filter choices into a Bundle, storing transaction types by their int code and
         * custom categories as a string array, so that loadArgs can restore them.
         */
        fun newArguments(
            transactionFilter: List<TransactionType>,
            customCategoryFilter: List<String>,
            voucherFilter: Boolean,
            treeFilter: Boolean,
            kudosFilter: Boolean,
            referralFilter: Boolean
        ): Bundle {
            val bundle = Bundle()
            bundle.putIntArray(TRANSACTION_FILTER, transactionFilter.map { it.code }.toIntArray())
            bundle.putStringArray(CUSTOM_CATEGORY_FILTER, customCategoryFilter.toTypedArray())
            bundle.putBoolean(VOUCHER_FILTER, voucherFilter)
            bundle.putBoolean(TREE_FILTER, treeFilter)
            bundle.putBoolean(REFERRAL_FILTER, referralFilter)
            bundle.putBoolean(KUDOS_FILTER, kudosFilter)
            return bundle
        }

        /**
         * Builds an intent that opens HomeActivity on the statistics tab with the filter bundle
         * attached as an extra, which argumentsBundle reads in preference to fragment arguments.
         */
        fun newIntent(
            context: Context,
            transactionFilter: List<TransactionType>,
            customCategoryFilter: List<String>,
            voucherFilter: Boolean,
            treeFilter: Boolean,
            kudosFilter: Boolean,
            referralFilter: Boolean
        ): Intent {
            val argsBundle = newArguments(
                transactionFilter, customCategoryFilter, voucherFilter, treeFilter, kudosFilter, referralFilter
            )
            return Intent(context, HomeActivity::class.java).apply {
                // Set bottom navigation tab to 'statistics'
                putExtra("TAB_TO_SHOW_ID", R.id.bottomnav_statistics)
                // Pass along bundle with arguments via intent extra
                putExtra("ACTIVITIES_FRAGMENT_ARGS_BUNDLE", argsBundle)

                // NEW_TASK together with CLEAR_TASK discards the existing task, so the home
                // activity starts fresh instead of stacking on earlier screens.
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
            }
        }
    }

    /**
     * Both are assigned in createAdapter, which must run before bindListeners and any
     * updateYearHeader call, because those read these lateinit fields.
     */
    lateinit var layoutManager: LayoutManager
    lateinit var adapter: ActivityListAdapter

    /**
     * Active filters as restored by loadArgs; an empty mobility list together with an empty custom
     * list means every option is pre-checked in the filter dialog, and the booleans default to
     * true.
     */
    lateinit var _mobilityFilter: List<TransactionType>
    lateinit var _customCategoryFilter: List<String>
    var _voucherFilter: Boolean = true
    var _referralFilter: Boolean = true
    var _kudosFilter: Boolean = true
    var _treesFilter: Boolean = true

    /**
     * Set asynchronously by the profile read started in onCreate; onFilterActionClicked returns
     * without opening the dialog while it is still null.
     */
    private var profile: Profile? = null
    /**
     * Latest statistics from the read in onStart, kept so scroll events can redraw the year header
     * without a new request.
     */
    private var userStats: UserStatistics? = null

    /**
     * Keys are the first day of each month that has data under the current filters; false means
     * that month's transactions are not fetched yet. loadAFewActivities stops once the map has
     * entries and every value is true.
     */
    val metadata = linkedMapOf<LocalDate, Boolean>()
    /**
     * Becomes true once a summary read has filled metadata; while false, loadAFewActivities
     * requests the summary instead of a page.
     */
    private var metadataFetched = false
    /**
     * Set when the summary read fails; while true, the scroll listener starts no further loads.
     * Successful completions reset it to false.
     */
    var failedAfterError = false

    /**
     * Guards the load chain: loadAFewActivities claims it with getAndSet and it is released when a
     * chain completes, so overlapping triggers from start-up, scrolling and refresh are dropped.
     */
    val downloading = AtomicBoolean(false)

    private var _binding: FragmentActivitiesBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; the getter throws while the backing field
     * is null, which is why asynchronous callbacks check isAdded before touching views.
     */
    val binding: FragmentActivitiesBinding get() = _binding!!

    /**
     * Stores the statistics and redraws the year header at once for the current scroll position.
     */
    private val readUserStatsCallback = ReadEntityCallback<UserStatistics> {
        userStats = it
        updateYearHeader(it)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Starts the profile read as soon as the fragment is created so the filter dialog can use
        // it later.
        ReadProfile(
            ReadEntityCallback {
                profile = it
            },
            CoroutineScope(Dispatchers.IO),
            lifecycleScope,
            profileRepository,
            LastSynced,
            LastFailure,
            false,
            true
        ).perform()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentActivitiesBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        // After this, any access through binding throws until a new view is created.
        _binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setHasOptionsMenu(true)

        // Order matters: prefs must exist before createAdapter passes them to the adapter, and
        // loadArgs must finish before onActivityCreated triggers the first request, since the
        // summary and page requests read the filter fields.
        initializePrefs()

        createAdapter()
        loadArgs()
        loadTranslations()

        bindListeners()
        setupToolbar()
    }

    /**
     * Installs this fragment's toolbar as the activity's action bar with a translated title; it is
     * called again on re-show and after the filter dialog closes so the action bar points back at
     * this toolbar.
     */
    private fun setupToolbar() {
        val activity = (requireActivity() as BaseActivity)
        activity.setSupportActionBar(binding.fragmentActivitiesToolbar.toolbar)
        Applanga.setText(binding.fragmentActivitiesToolbar.toolbarTitle, translation.tr(R.string.nav_activities))

        // The up arrow, and its back-press on click, appear only in builds with
        // SUPPORTS_STATISTICS.
        if (BuildConfig.SUPPORTS_STATISTICS) {
            activity.supportActionBar?.setDisplayHomeAsUpEnabled(true)
            activity.supportActionBar?.setHomeAsUpIndicator(ViewUtils.navUpArrow(requireContext()))
            binding.fragmentActivitiesToolbar.toolbar.setNavigationOnClickListener {
                requireActivity().onBackPressed()
            }
        }

        // Makes the activity rebuild its options menu, so onCreateOptionsMenu runs for the newly
        // installed toolbar.
        requireActivity().invalidateOptionsMenu()
        //Apply the proper style to toolbar and status bar
        activity.styleToolbarAndStatusBar()
    }

    /**
     * Showing a hidden fragment does not run onViewCreated again, so the toolbar is re-attached
     * here.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        if (!hidden) {
            setupToolbar()
        }
    }

    private fun initializePrefs() {
        prefs = PreferencesService(context ?: return)
    }

    private fun createAdapter() {
        val context = context ?: return

        // The custom LayoutManager is kept in a field because the scroll listener and the year
        // header query its visible positions.
        layoutManager = LayoutManager(context)
        // The adapter starts with an empty list; reload and showCachedActivities clear
        // adapter.items directly and notify the adapter.
        adapter = ActivityListAdapter(prefs, arrayListOf(), translation)

        binding.fragmentActivitiesRecyclerView.apply {
            layoutManager = this@ActivitiesFragment.layoutManager
            adapter = this@ActivitiesFragment.adapter
        }
    }

    private fun bindListeners() {
        binding.fragmentActivitiesRecyclerView.addOnScrollListener(object :
            RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Prefetches when the last visible row is within five of the end: with 30 items,
                // reaching position 26 triggers a load. With an empty list the bound is -5, so any
                // scroll event triggers. The year header is redrawn on every scroll event.
                if (!failedAfterError && layoutManager.findLastVisibleItemPosition() > (adapter.items.size - 5)) loadAFewActivities()
                updateYearHeader(userStats)
                super.onScrolled(recyclerView, dx, dy)
            }
        })

        // Pull-to-refresh forces a backend refresh of third-party sources before reloading.
        binding.fragActivitiesSwipeRefreshLayout.setOnRefreshListener { reload(true) }
        // The empty-state link opens the settings screen and finishes the current activity.
        binding.fragmentActivitiesEmptyViewLink.setOnClickListener {
            activity?.let {
                it.startActivity(MoreScreenParentFragment.newIntent(it, true))
                it.finish()
            }
        }
    }

    /**
     * Shows the year of the first visible row with that year's distance and CO2 balance from the
     * statistics. The header is hidden when that row has no data; rows that are neither month
     * headers nor daily summaries fall back to the current year.
     */
    private fun updateYearHeader(userStats: UserStatistics?) {
        Logger.logIfDebug(ActivitiesFragment::class.simpleName, "UPDATE YEAR HEADER: $userStats")

        val context = context ?: return

        val firstVisible = layoutManager.findFirstVisibleItemPosition()
        val firstItem = adapter.items.getOrNull(firstVisible)
        val item = firstItem?.data

        binding.fragmentActivitiesYearHeader.visibility = if (item != null) View.VISIBLE else View.GONE

        val year = when (item) {
            is ActivityListAdapter.Item.HeaderItem.Data -> item.month.year
            is ActivityListAdapter.Item.DailySummary.Data -> item.date.year
            else -> LocalDate.now().year
        }

        val dateTitle = year.toString()
        Applanga.setText(binding.activitieslistHeaderYear, dateTitle)
        // Statistics years are matched by their string form, so the year is compared as text.
        val yearStats = userStats?.years?.find { it.year == dateTitle }

        // accumulate distance
        val distanceMeters = yearStats?.summary?.filter { it.transactionTypeId.isMobility() }?.sumOf { it.quantity ?: 0.0 }
            ?: 0.0
        // Only mobility summary entries are summed, and their quantities are taken as metres; when
        // the year has no statistics the distance text is left blank.
        val distance = Distance.fromMeters(distanceMeters)
        Applanga.setText(binding.activitieslistHeaderDistance, yearStats?.let {
            translation.tr(R.string.s_s_bullet, Utils.formattedDistance(translation, distance, App.distanceUnit), "")
        } ?: "")

        // format the absolute CO2 balance
        val balanceKg = yearStats?.balance()?.kg
        // The absolute value is shown, and the sign is carried by colour and thumb: -12.5 kg
        // displays as 12.5 kg with the emissions colour and a thumb-down.
        Applanga.setText(binding.activitieslistHeaderCo2, balanceKg?.let {
            Utils.formattedWeight(translation, Weight(abs(it)), App.weightUnit)
        } ?: "")

        // derive header color
        var textColor = ResourceResolver.savingsColor

        // Savings colour is the default, so a null or zero balance uses it. A balance of exactly
        // zero matches no branch, so the thumb keeps whatever drawable it last had.
        when {
            balanceKg == null -> {
                binding.activitieslistHeaderThumb.setImageDrawable(null)
            }
            balanceKg > 0 -> {
                textColor = ResourceResolver.savingsColor
                binding.activitieslistHeaderThumb.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_thumb_up))
            }
            balanceKg < 0 -> {
                textColor = ResourceResolver.emissionsColor
                binding.activitieslistHeaderThumb.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_thumb_down))
            }
        }

        // - color header text
        binding.activitieslistHeaderCo2.setTextColor(textColor)

        // - color thumb icon
        binding.activitieslistHeaderThumb.setColorFilter(textColor, PorterDuff.Mode.MULTIPLY)
    }

    override fun onStart() {
        super.onStart()
        // Within 30 seconds of the last recorded refresh both reads are skipped.
        if (justRefreshed()) return

        ReadCurrentUserStatistics(
            readUserStatsCallback,
            CoroutineScope(Dispatchers.IO),
            lifecycleScope,
            userStatisticsRepository,
            LastSynced,
            LastFailure,
            false
        ).perform()

        // Tracking sources decide whether the settings link in the empty state is shown.
        ReadTrackingSources(
            trackingSourcesCallback,
            CoroutineScope(Dispatchers.IO),
            lifecycleScope,
            trackingSourcesRepository,
            LastSynced,
            LastFailure,
            false
        ).perform()

        // The timestamp is recorded once the reads are started, not when they finish.
        logRefresh()
    }

    // Skip reloading if the last refresh happened less than 30 seconds ago
    private fun justRefreshed(): Boolean =
        System.currentTimeMillis() - lastRefreshed < TimeUnit.SECONDS.toMillis(30L)

    private fun logRefresh() {
        lastRefreshed = System.currentTimeMillis()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Starts the first load; onViewCreated has already run, so filters, adapter and binding
        // are in place.
        loadAFewActivities()
    }

    /**
     * A forced reload also asks the backend to refresh third-party sources. The list is cleared
     * and reloaded only when no load is running; otherwise just that backend request is made and
     * the running chain continues.
     */
    private fun reload(force: Boolean = false) {
        if (force) {
            (activity as? BaseActivity)?.tellBackendToRefreshThirdParties()
        }
        if (!downloading.get()) {
            // Clearing metadata and metadataFetched makes the next loadAFewActivities start over
            // with a summary request.
            metadata.clear()
            metadataFetched = false
            adapter.items.clear()
            adapter.notifyDataSetChanged()
            loadAFewActivities()
        }
    }

    /**
     * When BuildUtils.isPSD() is true the mobility filter is fixed to cycling whatever the bundle
     * holds. A missing bundle or key means no type restriction and true for each boolean.
     */
    private fun loadArgs() {
        val psd = BuildUtils.isPSD()

        _mobilityFilter = if (psd) {
            listOf(TransactionType.ACTIVITY_CYCLING)
        } else {
            // Codes that TransactionType.fromCode cannot map are skipped by mapNotNull instead of
            // failing.
            argumentsBundle?.getIntArray(TRANSACTION_FILTER)?.asList()?.mapNotNull { TransactionType.fromCode(it) }
                ?: listOf()
        }

        _customCategoryFilter = argumentsBundle?.getStringArray(CUSTOM_CATEGORY_FILTER)?.toList() ?: listOf()

        _voucherFilter = argumentsBundle?.getBoolean(VOUCHER_FILTER, true) ?: true
        _kudosFilter = argumentsBundle?.getBoolean(KUDOS_FILTER, true) ?: true
        _referralFilter = argumentsBundle?.getBoolean(REFERRAL_FILTER, true) ?: true
        _treesFilter = argumentsBundle?.getBoolean(TREE_FILTER, true) ?: true

        Logger.logIfDebug(ActivitiesFragment::class.simpleName, "Mobility: ${_mobilityFilter.map { it.name }}")
        Logger.logIfDebug(
            ActivitiesFragment::class.simpleName,
            "Custom: ${_customCategoryFilter.map { ResourceResolver.resourcesFor(it)?.name?.let { key -> translation.tr(key) } ?: it }}"
        )
    }

    private fun loadTranslations() {
        Applanga.setText(binding.fragmentActivitiesEmptyViewMessage, translation.tr(R.string.empty_detailed_description))
        binding.fragmentActivitiesEmptyViewLink.apply {
            Applanga.setText(this, Utils.fromHtml(translation.tr(R.string.activity_list_settings_link)))
        }
    }

    /**
     * Entry point for every load. getAndSet(true) returns the previous value, so a second caller
     * sees true and leaves while the first keeps the flag.
     */
    private fun loadAFewActivities() {
        if (downloading.getAndSet(true)) {
            return
        }

        // If every known month is fetched, the flag is released and nothing is requested; an empty
        // map does not count as done, so the request path is still entered.
        if (metadata.isNotEmpty() && metadata.values.all { it }) {
            downloading.set(false)
            return
        }

        // Starts the spinner, then requests the summary if it has not arrived yet, or else the
        // next page.
        showLoading()
        if (!metadataFetched) downloadMetadata()
        else downloadNextPage()
    }

    /**
     * Read lazily, once per instance: the activity's intent extra wins over fragment arguments,
     * which lets onActivitiesFilterSet pass new filters to a replacement fragment through the
     * intent.
     */
    private val argumentsBundle: Bundle? by lazy {
        requireActivity().intent.getBundleExtra("ACTIVITIES_FRAGMENT_ARGS_BUNDLE") ?: arguments
    }

    /**
     * Returns early when the fragment is not added, since callers include asynchronous callbacks.
     */
    private fun showLoading() {
        if (!isAdded) return
        binding.fragActivitiesSwipeRefreshLayout.isRefreshing = true
    }

    fun hideLoading() {
        if (!isAdded) return
        binding.fragActivitiesSwipeRefreshLayout.isRefreshing = false
    }

    /**
     * Shows the settings link only when every tracking status is MANUAL, which includes an empty
     * list; any other source hides it.
     */
    private val trackingSourcesCallback = ReadEntityCallback<List<TrackingStatus>> {
        if (!isAdded) return@ReadEntityCallback
        binding.fragmentActivitiesEmptyViewLink.visibility = if (it.any { source -> source.sourceId != TrackingSource.MANUAL }) View.GONE else View.VISIBLE
    }

    /**
     * Requests one month per call: the newest month in metadata still marked false. fetched, limit
     * and the transactions collected so far go to ActivitiesFragmentDownloadNextPageCallback along
     * with that month.
     */
    fun downloadNextPage(
        fetched: Int = 0,
        limit: Int = MIN_ITEMS,
        transactions: List<Transaction> = emptyList()
    ) {
        // Decided on resume: the empty view is shown when metadata was fetched and has no months,
        // and hidden in every other case.
        lifecycleScope.launchWhenResumed {
            if (!isAdded) return@launchWhenResumed
            if (metadataFetched && metadata.isEmpty()) {
                showEmptyView()
                hideLoading()
            }
            else hideEmptyView()
        }

        // Sorting descending and taking the first false entry walks months newest first, whatever
        // the insertion order of the linked map.
        val month = metadata.asIterable().sortedByDescending { it.key }.firstOrNull { !it.value }?.key

        // With no month left or the page full, the collected transactions are handed to fillList
        // and the chain is released. Example: fetched 23 with limit 20 ends the page even if
        // months remain; the next scroll near the end starts another page.
        if (month == null || fetched >= limit) { // no more data to fetch
            lifecycleScope.launchWhenResumed {
                if (!isAdded) return@launchWhenResumed
                fillList(transactions)
                failedAfterError = false
                downloading.set(false)
                hideLoading()
            }

            return
        }

        Logger.logIfDebug(ActivitiesFragment::class.simpleName, "Fetching month: ${month.toString("MMMM yyyy")}")

        // Requests transactions from the first day of the month to the first day of the next, both
        // as yyyy-MM-dd, with the current filters and forceRefresh set; the voucher flag is passed
        // for both vouchers and lots.
        ReadTransactions(
            ActivitiesFragmentDownloadNextPageCallback(
                this,
                month,
                fetched,
                limit,
                transactions
            ),
            CoroutineScope(Dispatchers.IO),
            lifecycleScope,
            transactionRepository,
            LastSynced,
            LastFailure,
            month.toString("yyyy-MM-dd"),
            month.plusMonths(1).toString("yyyy-MM-dd"),
            mobilityFilter = _mobilityFilter.map { it.code },
            customCategoryFilter = _customCategoryFilter,
            vouchers = _voucherFilter,
            lots = _voucherFilter,
            trees = _treesFilter,
            kudos =  _kudosFilter,
            referral = _referralFilter,
            forceRefresh = true
        ).perform()
    }

    /**
     * Reads the profile first because the summary range starts at the user's creation date, taken
     * as a date in the server time zone. The range ends at tomorrow by LocalDate.now(), which uses
     * the device's default zone. Each month in the summary becomes a metadata key marked
     * unfetched.
     */
    private fun downloadMetadata() {
        val callback = object : ReadEntity.Callback<List<TransactionSummary>> {
            override fun onCachedResultReady(cachedVersion: List<TransactionSummary>) {
                super.onCachedResultReady(cachedVersion)
            }

            override fun onSuccess(entity: List<TransactionSummary>) {
                // Results that arrive when the fragment is no longer added are ignored.
                if (!isAdded) return
                initializeMetadata(entity)
                metadataFetched = true
            }

            private fun initializeMetadata(months: List<TransactionSummary>) {
                Logger.logIfDebug(ActivitiesFragment::class.simpleName, "GOT METADATA: ${months}")

                // Months with null or blank strings are skipped; a month listed twice maps to the
                // same key and stays a single entry.
                months.filter { !it.month.isNullOrBlank() }.forEach {
                    LocalDate.parse(
                        it.month,
                        YEAR_MONTH_DATE_FORMATTER
                    ).also { date -> metadata[date] = false }
                }
                // downloading is released first so the following loadAFewActivities call can claim
                // it again.
                failedAfterError = false
                downloading.set(false)
                loadAFewActivities()
            }

            // A failed summary read sets the error state, which stops scroll-triggered loading,
            // reports the error and falls back to showCachedActivities.
            override fun onError(throwable: Throwable) {
                Logger.logIfDebug(ActivitiesFragment::class.simpleName, "CANNOT GET METADATA: $throwable")
                failedAfterError = true
                ErrorReportService.report(throwable)
                showCachedActivities()
            }

            // When the summary cannot be refreshed but a cached one exists, metadata is built from
            // the cache and loading continues as after a success; the error is still reported.
            override fun onCannotRefresh(
                throwable: Throwable,
                cachedVersion: List<TransactionSummary>
            ) {
                Logger.logIfDebug(ActivitiesFragment::class.simpleName, "CANNOT GET METADATA: $throwable")
                cachedVersion.filter { !it.month.isNullOrBlank() }.forEach {
                    LocalDate.parse(
                        it.month,
                        YEAR_MONTH_DATE_FORMATTER
                    ).also { date -> metadata[date] = false }
                }
                metadataFetched = true
                failedAfterError = false
                ErrorReportService.report(throwable)
                downloading.set(false)
                loadAFewActivities()
            }
        }

        // ReadSummary is started inside the profile callback because its start date needs
        // p.user.createdAt.
        ReadProfile(
            ReadEntityCallback<Profile> { p ->
                ReadSummary(
                    callback,
                    CoroutineScope(Dispatchers.IO),
                    lifecycleScope,
                    activityMetadataRepository,
                    LastSynced,
                    LastFailure,
                    DateTime(p.user.createdAt, ServerConfig.serverTimezone)
                        .toLocalDate()
                        .toString("yyyy-MM-dd"),
                    LocalDate.now().plusDays(1).toString("yyyy-MM-dd"),
                    _mobilityFilter.map { it.code },
                    _customCategoryFilter,
                    _voucherFilter,
                    false,
                    false,
                    false,
                    false,
                    false
                ).perform()
            },
            CoroutineScope(Dispatchers.IO),
            lifecycleScope,
            profileRepository,
            LastSynced,
            LastFailure,
            false,
            false
        ).perform()
    }

    /**
     * Clears metadata and the list, then hands display to ActivitiesFragmentShowCachedActivities
     * once the profile is read.
     */
    private fun showCachedActivities() {
        metadata.clear()
        adapter.items.clear()
        adapter.notifyDataSetChanged()

        ReadProfile(
            ReadEntityCallback(ActivitiesFragmentShowCachedActivities(this)),
            CoroutineScope(Dispatchers.IO),
            lifecycleScope,
            profileRepository,
            LastSynced,
            LastFailure,
            false,
            false
        ).perform()
    }

    fun showEmptyView() {
        if (!isAdded) return
        binding.fragmentActivitiesEmptyView.apply {
            visibility = View.VISIBLE
        }
    }

    fun hideEmptyView() {
        if (!isAdded) return
        binding.fragmentActivitiesEmptyView.apply {
            visibility = View.GONE
        }
    }

    /**
     * Comes from the same factory as transactionRepository but is typed as ReadSummary.Repository;
     * the cast throws during fragment construction if the returned object does not implement it.
     */
    private val activityMetadataRepository =
        RepositoryFactory.createTransactionsRepository() as ReadSummary.Repository

    val transactionRepository: TransactionRepository = RepositoryFactory.createTransactionsRepository()

    /**
     * Grouping and adapter updates are delegated to ActivitiesFragmentFillList on the IO
     * dispatcher; without a context the call returns and nothing is filled.
     */
    fun fillList(transactions: List<Transaction>) {
        if (context == null) return

        lifecycleScope.launch(Dispatchers.IO) {
            ActivitiesFragmentFillList(this@ActivitiesFragment, transactions).fill()
        }
    }

    /**
     * Turns per-day transaction maps into adapter rows, newest first: one header per month,
     * followed by one daily summary per date. Only dates in the mobility, voucher or custom maps
     * produce rows; tree, kudos and referral entries are shown only on those dates. With no such
     * date an empty list is returned.
     */
    fun datesGroupedByMonth(
        mobilityByDate: Map<LocalDate, List<Transaction>>,
        customByDate: Map<LocalDate, List<Transaction>>,
        vouchersByDate: Map<LocalDate, List<Transaction>>,
        treesByDate: Map<LocalDate, List<Transaction>>,
        kudosByDate: Map<LocalDate, List<Transaction>>,
        referralsByDate: Map<LocalDate, List<Transaction>>
    ): List<ActivityListAdapter.Item> {
        // Adding key sets gives a set, so a date found in several maps appears once.
        val dates = mobilityByDate.keys + vouchersByDate.keys + customByDate.keys
        if (dates.isEmpty()) return listOf()

        var month: YearMonth?
        var distance: Double
        var duration: Long
        var co2Sum: Double
        var mobility: List<Transaction>?
        var custom: List<Transaction>?
        var vouchers: List<Transaction>
        var trees: List<Transaction>
        var kudos: List<Transaction>
        var referral: List<Transaction>
        var combinedDuration: Long
        var result: Period?

        val sortedDates = dates.sortedByDescending { it }

        // The outer do-while opens a header for the month of the current date; the inner while
        // consumes every following date of that month, so all of a month's days follow its header
        // before the next month starts.
        return mutableListOf<ActivityListAdapter.Item>().apply {
            var index = 0
            do {
                // The month is taken from the start of the day in the server time zone, matching
                // the zone used for metadata keys.
                month = YearMonth(sortedDates[index].toDateTimeAtStartOfDay(ServerConfig.serverTimezone))
                val item = ActivityListAdapter.Item.HeaderItem.Data(month = month!!)
                // The header goes into the list before its totals are known; the same Data object
                // is updated after the inner loop, so the list entry ends up with the final sums.
                add(ActivityListAdapter.Item.HeaderItem(item))
                distance = 0.0
                duration = 0L
                co2Sum = 0.0

                while (index < sortedDates.size && YearMonth(
                        sortedDates[index].toDateTimeAtStartOfDay(
                            ServerConfig.serverTimezone
                        )
                    ) == month
                ) {
                    // Build aggregation sums for header...
                    val date = sortedDates[index]
                    mobility = mobilityByDate[date]
                    custom = customByDate[date]
                    vouchers = vouchersByDate[date] ?: listOf()
                    trees = treesByDate[date] ?: listOf()
                    kudos = kudosByDate[date] ?: listOf()
                    referral = referralsByDate[date] ?: listOf()

                    // The header's CO2 total adds all six kinds of transactions for the day, in
                    // kilograms.
                    co2Sum += (mobility?.sumOf { it.co2Sum.kg } ?: 0.0) +
                            (custom?.sumOf { it.co2Sum.kg } ?: 0.0) +
                            vouchers.sumOf { it.co2Sum.kg } +
                            trees.sumOf { it.co2Sum.kg } +
                            kudos.sumOf { it.co2Sum.kg } +
                            referral.sumOf { it.co2Sum.kg }

                    // Durations are in seconds, and only mobility and custom entries count; a
                    // missing duration adds 0.
                    duration +=
                        (mobility?.sumOf { it.duration ?: 0L } ?: 0L) +
                                (custom?.sumOf { it.duration ?: 0L } ?: 0L)

                    // Distance comes from mobility entries only, summed in kilometres.
                    distance += mobility?.sumOf { it.entity?.distance?.kilometers ?: 0.0 } ?: 0.0

                    // Mobility entries without a type id are left out of this per-type grouping
                    // but are still counted in the sums above.
                    val transactionsPerActivityType =
                        mobility?.filter { it.transactionTypeId != null }
                            ?.groupBy { it.transactionTypeId!! }
                            ?: mapOf()

                    // Build aggregation details for listing items...
                    val transactionsPerCustomCategory =
                        custom?.filter { it.entity?.customActivity?.category?.slug != null }
                            ?.groupBy { it.entity?.customActivity?.category?.slug!! }
                            ?: mapOf()

                    combinedDuration =
                        (custom?.sumOf { it.duration ?: 0L } ?: 0L) + (mobility?.sumOf { it.duration ?: 0L } ?: 0L)
                    Logger.logIfDebug(ActivitiesFragment::class.simpleName, "DURATION (${date}): ${transactionsPerCustomCategory}")
                    // Example: 5,400 seconds becomes 5,400,000 ms and a Period of 1 hour 30
                    // minutes; a total of zero gives null.
                    result = if (combinedDuration > 0) Duration(
                        TimeUnit.SECONDS.toMillis(combinedDuration)
                    ).toPeriod() else null
                    val summary = ActivityListAdapter.Item.DailySummary.Data(
                        date = date,
                        mobilityActivities = transactionsPerActivityType,
                        vouchers = vouchers,
                        trees = trees,
                        kudos = kudos,
                        referrals = referral,
                        customActivities = transactionsPerCustomCategory,
                        duration = result
                    )
                    add(ActivityListAdapter.Item.DailySummary(summary))
                    Logger.logIfDebug(
                        ActivitiesFragment::class.simpleName,
                        "DAY: $date, $transactionsPerActivityType, $transactionsPerCustomCategory"
                    )
                    transactionsPerActivityType.size
                    transactionsPerCustomCategory.size

                    index++
                }
                // The month header gets its totals only after all its days were added, e.g. days
                // of 3,600 s and 1,800 s give a 1 h 30 min period.
                result = if (duration > 0L) {
                    Duration(TimeUnit.SECONDS.toMillis(duration)).toPeriod()
                } else null
                item.duration = result
                item.co2Sum = Weight(co2Sum)
                // The kilometre sum is passed to Distance as is.
                item.distance = Distance(distance)
            } while (index < sortedDates.size)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // The filter menu is inflated only when ENABLE_CUSTOM_ACTIVITY_WIDGET is set, so
        // action_filter can be chosen only in those builds.
        if (BuildConfig.ENABLE_CUSTOM_ACTIVITY_WIDGET) {
            inflater.inflate(R.menu.menu_filter_white, menu)
            Applanga.localizeMenu(inflater, R.menu.menu_filter_white, menu)
            Applanga.localizeMenu(R.menu.menu_filter_white, menu)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.action_filter -> {
                onFilterActionClicked()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * Requires the profile, since kudos and referral availability depend on it. Example: mobility
     * filter [ACTIVITY_CYCLING] with no custom filter gives filterAll false, so only cycling is
     * checked and no custom category; with both lists empty every option is checked.
     */
    private fun onFilterActionClicked() {
        val profile = profile ?: return

        val filterAllMobility = _mobilityFilter
        val filterAllCustom = _customCategoryFilter

        val filterAll = filterAllMobility.isEmpty() && filterAllCustom.isEmpty()
        val mobilityFilterMap = TransactionType.displayed()
            .map { Pair(it, filterAll || filterAllMobility.contains(it)) }
            .toMap(HashMap())
        val customCategoryFilterMap = ResourceResolver.enabledCustom()
            .map { Pair(it, filterAll || filterAllCustom.contains(it)) }
            .toMap(HashMap())

        // The dialog is added as a child fragment on the back stack, so back removes it;
        // commitAllowingStateLoss lets the commit proceed even after state was saved, at the cost
        // of the change possibly being lost on restore.
        childFragmentManager.beginTransaction()
            .setCustomAnimations(R.anim.slide_down_auto, 0)
            .add(
                R.id.activities_containerView,
                ActivitiesFilterDialog.newInstance(
                    mobilityFilterMap,
                    customCategoryFilterMap,
                    true,
                    true,
                    Pair(BuildUtils.kudosEnabled(profile), true),
                    Pair(BuildUtils.referralEnabled(profile), true)
                ),
                "ActivitiesFilterDialog"
            )
            .addToBackStack(null)
            .commitAllowingStateLoss()
    }

    /**
     * Removes the dialog, found by tag, with a slide-up animation and re-attaches this fragment's
     * toolbar; with no dialog present it does nothing.
     */
    override fun onActivitiesFilterDismissed() {
        val fragment = childFragmentManager.findFragmentByTag("ActivitiesFilterDialog")
        if (fragment != null) {
            childFragmentManager.beginTransaction()
                .setCustomAnimations(0, R.anim.slide_up)
                .remove(fragment)
                .commitAllowingStateLoss()
            setupToolbar()
        }
    }

    /**
     * Referral comes before kudos in this signature, while newArguments takes kudos first; the
     * call below passes them in newArguments' order. The new filters are written into the activity
     * intent and this fragment is swapped for a fresh instance, whose lazy argumentsBundle reads
     * them, so all load state starts over.
     */
    override fun onActivitiesFilterSet(
        mobilityTypes: List<TransactionType>,
        customActivityCategories: List<String>,
        voucherFilter: Boolean,
        treeFilter: Boolean,
        referralFilter: Boolean,
        kudosFilter: Boolean
    ) {
        Logger.logIfDebug(ActivitiesFragment::class.simpleName, "Mobility: ${mobilityTypes.map { it.name }}")
        Logger.logIfDebug(
            ActivitiesFragment::class.simpleName,
            "Custom: ${customActivityCategories.map { ResourceResolver.resourcesFor(it)?.name?.let { key -> translation.tr(key) } ?: it }}"
        )
        Logger.logIfDebug(
            ActivitiesFragment::class.simpleName,
            "Voucher: $voucherFilter, Tree: $treeFilter, Referral: $referralFilter, Kudos: $kudosFilter"
        )

        val args = newArguments(
            mobilityTypes,
            customActivityCategories,
            voucherFilter,
            treeFilter,
            kudosFilter,
            referralFilter
        )

        requireActivity().intent.putExtra("ACTIVITIES_FRAGMENT_ARGS_BUNDLE", args)

        requireActivity()
            .supportFragmentManager
            .beginTransaction()
            .remove(this@ActivitiesFragment)
            .add(R.id.homeContainerView, ActivitiesFragment(), "ActivitiesFragment")
            .commit()
    }

    override fun reloadData(forceRefresh: Boolean) {
    }

    /**
     * Vertical list manager with a switch: when isScrollEnabled is false, canScrollVertically
     * reports false and the list cannot scroll.
     */
    inner class LayoutManager(val context: Context) : LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false) {
        var isScrollEnabled = true
        override fun canScrollVertically(): Boolean {
            return isScrollEnabled && super.canScrollVertically()
        }
    }

    /**
     * Scrolls the list back to its first row.
     */
    override fun jumpToTop() {
        requireView().findViewById<RecyclerView>(R.id.fragment_activities_recyclerView).scrollToPosition(0)
    }
}
