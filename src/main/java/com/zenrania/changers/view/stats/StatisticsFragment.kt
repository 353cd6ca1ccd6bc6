/*
 * Shows a yearly statistics screen of CO2 balance, savings, emissions, distance and a mobility
 * split, for either the current user or their organisation. onStart loads the profile; its
 * callback stores it and calls loadStats, which starts either the user or the organisation
 * statistics read plus a challenge read. Each statistics callback caches its result in stats and
 * calls presentData, which builds the two mode tabs and the year buttons, then hands the selected
 * year to presentStats. The mode tabs and year buttons change isOrganisation and selectedYear and
 * call loadStats again. isRefreshing is set in onStart and cleared when data is presented, the
 * profile read fails, or the fragment is no longer added.
 */
package com.zenrania.changers.view.stats

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.core.view.children
import androidx.lifecycle.lifecycleScope
import com.applanga.android.Applanga
import com.zenrania.changers.R
import com.zenrania.changers.app.App
import com.zenrania.changers.data.repository.statistics.ChallengeRepository
import com.zenrania.changers.data.storage.couchbase.LastFailure
import com.zenrania.changers.data.storage.couchbase.LastSynced
import com.zenrania.changers.databinding.FragmentStatisticsBinding
import com.zenrania.changers.domain.model.profile.Profile
import com.zenrania.changers.domain.model.shared.Distance
import com.zenrania.changers.domain.model.shared.Either
import com.zenrania.changers.domain.model.shared.Left
import com.zenrania.changers.domain.model.shared.Right
import com.zenrania.changers.domain.model.shared.Weight
import com.zenrania.changers.domain.model.statistics.Challenge
import com.zenrania.changers.domain.model.statistics.OrganisationStatistics
import com.zenrania.changers.domain.model.statistics.Summary
import com.zenrania.changers.domain.model.statistics.UserStatistics
import com.zenrania.changers.domain.model.statistics.YearStatistics
import com.zenrania.changers.domain.model.tracking.ReadUndefinedJourneysCount
import com.zenrania.changers.domain.model.tracking.TransactionType
import com.zenrania.changers.domain.usecase.ReadEntity
import com.zenrania.changers.domain.usecase.settings.ReadProfile
import com.zenrania.changers.domain.usecase.statistics.ReadChallenges
import com.zenrania.changers.domain.usecase.statistics.ReadCurrentUserStatistics
import com.zenrania.changers.domain.usecase.statistics.ReadOrganisationStatistics
import com.zenrania.changers.presentation.shared.BaseActivity
import com.zenrania.changers.service.error.ErrorReportService
import com.zenrania.changers.service.pushnotifications.PushEvent
import com.zenrania.changers.service.webapi.errorhandling.ErrorFactory
import com.zenrania.changers.shared.stockcallbacks.ReadEntityCallback
import com.zenrania.changers.view.activity.ActivitiesFragment
import com.zenrania.changers.view.customviews.StyleableCheckButton
import com.zenrania.changers.view.home.HomeActivity
import com.zenrania.changers.view.shared.FontCreatorImpl
import com.zenrania.changers.view.shared.RepositoryFactory
import com.zenrania.changers.view.shared.ResourceResolver
import com.zenrania.changers.view.shared.TopLevelFragment
import com.zenrania.changers.view.shared.ViewUtils
import com.zenrania.changers.view.undefinedjourneys.UndefinedListActivity
import com.zenrania.commonclient.shared.Logger
import com.zenrania.commonclient.shared.Utils
import com.zenrania.commonclient.shared.removeSelf
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import org.joda.time.LocalDate
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.math.absoluteValue
import kotlin.math.min

class StatisticsFragment : TopLevelFragment() {

    /**
     * Assigned in onCreateView; every present and update method reads views through it.
     */
    private lateinit var binding: FragmentStatisticsBinding

    private val currentChallengeRepository: ChallengeRepository = RepositoryFactory.createChallengeRepository()

    /**
     * Selects which statistics read loadStats starts, which tab is checked and which labels are
     * used. It starts from the IS_COMPANY argument and then follows tab clicks.
     */
    private var isOrganisation: Boolean = false
    /**
     * Compared as a string against each YearStatistics.year, so it must match that text exactly. A
     * mode tab click resets it to the current year; a year button click sets it to that button's
     * text.
     */
    private var selectedYear: String = LocalDate.now().year.toString()
    /**
     * Cleared after the first updateChart, so only the first chart drawn by this fragment instance
     * animates.
     */
    private var shouldAnimate: Boolean = true
    /**
     * Both a fresh profile and a cached profile that could not be refreshed lead to loadStatsWith.
     * onCachedResultReady only calls the default, so a cached profile on its own starts nothing.
     */
    private val readProfileCallback = object : ReadEntity.Callback<Profile> {
        override fun onCachedResultReady(cachedVersion: Profile) {
            super.onCachedResultReady(cachedVersion)
        }

        override fun onCannotRefresh(throwable: Throwable, cachedVersion: Profile) {
            loadStatsWith(cachedVersion)
        }

        override fun onSuccess(entity: Profile) {
            loadStatsWith(entity)
        }

        // Clears the flag so a later onStart can try the whole load again.
        override fun onError(throwable: Throwable) {
            ErrorReportService.report(ErrorFactory.connectionError())
            isRefreshing.set(false)
        }

        // If the fragment is detached, only the refresh flag is released. Otherwise the profile
        // must be stored before loadStats, because the statistics callbacks present nothing while
        // profile is null.
        private fun loadStatsWith(profile: Profile) {
            if (isAdded.not()) {
                isRefreshing.set(false)
                return
            }
            this@StatisticsFragment.profile = profile
            loadStats()
        }
    }

    /**
     * Null until the profile callback delivers; presentData and presentStats need it for the
     * organisation labels.
     */
    private var profile: Profile? = null

    /**
     * Makes onStart skip its loads while a profile and statistics load is still in progress;
     * getAndSet in onStart claims it. loadStats started from reloadData or from clicks neither
     * sets nor checks it.
     */
    private val isRefreshing: AtomicBoolean = AtomicBoolean(false)
    private val undefinedCountRepo = RepositoryFactory.createUndefinedJourneyCountRepository()

    /**
     * Last statistics delivered: Left holds the user's statistics, Right the organisation's.
     */
    private var stats: Either<UserStatistics, OrganisationStatistics>? = null
    private var currentChallengeStats: Challenge? = null

    /**
     * Stores the first challenge marked current, or null if there is none, then redraws the cached
     * stats. The check (stats is Right) == isOrganisation redraws them only if they match the
     * active mode. Right after switching to the company tab, a cached Left with isOrganisation
     * true gives false == true, so the user's figures are not drawn under the company tab.
     */
    private val readCurrentChallengeCallback = ReadEntityCallback<List<Challenge>> { challengeStats ->
        currentChallengeStats = challengeStats.firstOrNull{ it.current == true}

        if (isAdded) {
            val profile = profile
            if (profile != null) {
                val stats = stats
                if (stats != null && (stats is Right) == isOrganisation) {
                    presentData(profile, stats)
                }
            }
        }

    }

    /**
     * Wraps the result in Left and caches it before presenting, so a later challenge result can
     * redraw it. Nothing is drawn until a profile exists.
     */
    private val readUserStatsCallback: ReadEntityCallback<UserStatistics> = ReadEntityCallback { statistics ->
        val stats = Left(statistics)
        this.stats = stats
        if (isAdded) {
            val profile = profile
            if (profile != null) {
                presentData(profile, stats)
            }
        }
    }

    /**
     * The organisation counterpart of readUserStatsCallback, cached as Right.
     */
    private val readOrganisationStatsCallback: ReadEntityCallback<OrganisationStatistics> = ReadEntityCallback { statistics ->
        val stats = Right(statistics)
        this.stats = stats
        if (isAdded) {
            val profile = profile
            if (profile != null) {
                presentData(profile, stats)
            }
        }
    }

    /**
     * A forced reload first asks a BaseActivity host to refresh third parties, then passes force
     * only to the statistics read; loadStats never forces the challenge read.
     */
    override fun reloadData(force: Boolean) {
        if (force) {
            (activity as? BaseActivity)?.tellBackendToRefreshThirdParties()
        }

        loadStats(force)
    }

    /**
     * True when the stored sync stamp for either push event is later than lastRefreshed.
     */
    override fun isUpdateNeeded(): Boolean {
        return arrayOf(PushEvent.EVENT_TREES_PLANTED, PushEvent.EVENT_TRANSACTION_CREATED)
            .any { LastSynced.get(it.name) > lastRefreshed }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without arguments or the key, the fragment opens in personal mode.
        isOrganisation = arguments?.getBoolean(IS_COMPANY, false) ?: false
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager attaches the returned root itself.
        binding = FragmentStatisticsBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * setSupportActionBar makes this fragment's toolbar the activity's action bar, so this runs
     * again when the fragment is shown (onHiddenChanged), and the options menu is rebuilt for it.
     */
    private fun setupToolbar() {
        (requireActivity() as BaseActivity).apply {
            setSupportActionBar(binding.fragmentStatisticsToolbar.toolbar)
            binding.fragmentStatisticsToolbar.toolbarTitle.apply {
                Applanga.setText(
                    this,
                    this@StatisticsFragment.translation.tr(R.string.title_stats)
                )
            }
            styleToolbarAndStatusBar()
        }
        requireActivity().invalidateOptionsMenu()
    }

    override fun onStart() {
        super.onStart()
        // getAndSet returns the previous value. If a load is already running, both the profile
        // read and the undefined-journey refresh are skipped.
        if (isRefreshing.getAndSet(true)) {
            return
        }

        // read profile
        loadProfile()

        // find out about undefined journeys
        refreshUndefinedJourneys()
    }

    /**
     * Reads the count of undefined journeys and passes it to updateUndefined; force defaults to
     * false, so cached data may be used.
     */
    private fun refreshUndefinedJourneys(force: Boolean = false) {
        ReadUndefinedJourneysCount(
            ReadEntityCallback { count -> updateUndefined(count) },
            CoroutineScope(Dispatchers.IO),
            lifecycleScope,
            undefinedCountRepo,
            LastSynced,
            LastFailure,
            force
        ).perform()
    }

    /**
     * The count can arrive after the fragment is detached, so the banner is only touched while it
     * is added.
     */
    private fun updateUndefined(count: Int) {
        if (isAdded) {
            binding.pageFragmentstatisticsActivitiesBanner.undefinedCount = count
        }
    }

    /**
     * Results arrive in readProfileCallback, which starts the statistics load.
     */
    private fun loadProfile() {
        ReadProfile(
            readProfileCallback,
            CoroutineScope(Dispatchers.IO),
            lifecycleScope,
            profileRepository,
            LastSynced,
            LastFailure
        ).perform()
    }

    /**
     * The host must be a HomeActivity, otherwise the cast throws ClassCastException. The fragment
     * is added on top in homeContainerView, not swapped in, so this fragment stays under it with
     * its state.
     */
    private fun launchActivities(args: Bundle) {
        val activitiesFragment = ActivitiesFragment()
        activitiesFragment.arguments = args

        (requireActivity() as HomeActivity).hideBottomNav()
        parentFragmentManager.beginTransaction()
            .add(R.id.homeContainerView, activitiesFragment, "ActivitiesFragment")
            .commit()
    }

    /**
     * The activities link opens ActivitiesFragment filtered to mobility transaction types and
     * enabled custom categories; the undefined link opens the undefined-journey list.
     */
    private fun setupBanner() {
        binding.pageFragmentstatisticsActivitiesBanner
                .setOnActivitiesClickListener{ launchActivities(
                    ActivitiesFragment.newArguments(
                        TransactionType.mobility().toList(),
                        ResourceResolver.enabledCustom().toList(),
                        true,
                        true,
                        true,
                        true
                    )
                )}

        binding.pageFragmentstatisticsActivitiesBanner
            .setOnUndefinedClickListener{ launchUndefined() }
    }

    private fun launchUndefined() {
        // context is null once detached; then the click does nothing.
        context?.let {
            val intent = UndefinedListActivity.newIntent(it)
            it.startActivity(intent)
        }
    }

    /**
     * Views are wired before any data arrives. The bundle from the host's intent opens
     * ActivitiesFragment only on first creation. After recreation the fragment manager has already
     * restored it, and opening it again would add a second copy.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupBanner()
        setupChartAppearance()
        setOnRefreshListener()
        setupToolbar()

        if (savedInstanceState == null) {
            val args = requireActivity().intent.getBundleExtra("ACTIVITIES_FRAGMENT_ARGS_BUNDLE")
            if (args != null) {
                launchActivities(args)
            }
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        if (!hidden) {
            setupToolbar()
        }
    }

    private fun setOnRefreshListener() {
        binding.pageFragmentstatisticsSwipeRefreshLayout.setOnRefreshListener {
            reloadData(true)
        }
    }

    /**
     * Shows the spinner early so it is visible until presentData or presentStats hides it.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        showLoading()
    }

    /**
     * The button is inflated with the group as layout parent but not attached; presentTabs adds
     * it. A click checks only the clicked child, switches mode by index and resets the year to the
     * current one, since the other mode may have different years.
     */
    private fun setupTab(tab: TabData, index: Int, isChecked: Boolean): StyleableCheckButton {
        val button = LayoutInflater.from(context).inflate(
            R.layout.item_radio_button,
            binding.pageFragmentstatisticsSegmentedGroup,
            false
        ) as StyleableCheckButton

        Applanga.setText(button, tab.text)
        button.isChecked = isChecked
        button.setOnClickListener { selectedButton ->
            binding.pageFragmentstatisticsSegmentedGroup.children.forEach { child ->
                if (child is StyleableCheckButton) {
                    child.isChecked = child == selectedButton
                }
            }
            isOrganisation = index == COMPANY
            selectedYear = LocalDate.now().year.toString()
            loadStats()
        }
        return button
    }

    /**
     * The first call, on an empty group, creates and adds both buttons. Later calls only update
     * their text, for example when the company tab switches between the world and company wording.
     * Checked state is then left to the click handler.
     */
    private fun presentTabs(tabs: Pair<TabData, TabData>) {
        if (!isAdded) {
            return
        }
        binding.pageFragmentstatisticsSegmentedGroup.apply {
            if (childCount == 0) {
                val meButton = setupTab(tabs.first, ME, !isOrganisation)
                val companyButton = setupTab(tabs.second, COMPANY, isOrganisation)
                binding.pageFragmentstatisticsSegmentedGroup.removeAllViews()

                meButton.removeSelf()
                companyButton.removeSelf()

                addView(meButton)
                addView(companyButton)
            } else {
                (getChildAt(0) as? StyleableCheckButton)?.apply {
                    Applanga.setText(
                        this,
                        tabs.first.text
                    )
                }
                (getChildAt(1) as? StyleableCheckButton)?.apply {
                    Applanga.setText(
                        this,
                        tabs.second.text
                    )
                }
            }
        }
    }

    /**
     * Builds the mode tabs, the year buttons and the year figures from one statistics result. It
     * ends by releasing isRefreshing, even if no year matched.
     */
    private fun presentData(profile: Profile, stats: Either<UserStatistics, OrganisationStatistics>) {
        if (!isAdded) {
            return
        }

        val me = TabData(
            ME,
            translation.tr(R.string.you),
            !isOrganisation
        )

        // Only an explicit false for isGlobal gives the company wording; true or null give the
        // world wording.
        val company = TabData(
            COMPANY,
            translation.tr(
                if (profile.organisation.isGlobal != false) {
                    R.string.ranking_type_world
                } else {
                    R.string.company
                }
            ),
            isOrganisation
        )

        presentTabs(me to company)

        val allAvailableYears = when (stats) {
            is Left -> stats.value.years
            is Right -> stats.value.years
            else -> null
        }

        // Takes up to the last three entries before filtering, so blank years can leave fewer than
        // three. With four years A<B<C<D in list order it keeps B, C, D. A sorted set removes
        // duplicates and orders them as strings, which matches numeric order for four-digit years.
        val numberOfYearsToGet = min(3, allAvailableYears?.size ?: 0)
        val availableYearsStrings = allAvailableYears?.takeLast(numberOfYearsToGet)
                ?.asSequence()
                ?.filter { !it.year.isNullOrEmpty() }
                ?.mapNotNull { it.year }
                ?.toSortedSet()
            ?: sortedSetOf()

        Logger.logIfDebug(
            "StatisticsFragment",
            "is org? ${this.isOrganisation} available years: [${availableYearsStrings.map { if (it == selectedYear) "*$it" else it }}]",
        )

        // Each year string is parsed with toInt for the TabData id, so a year that is not numeric
        // throws NumberFormatException.
        presentYearButtons(availableYearsStrings.map { TabData(it.toInt(), it, it == selectedYear) })

        // Searches the full year list, not only the three shown. If selectedYear is missing, the
        // spinner is hidden and the figures already on screen stay.
        allAvailableYears?.firstOrNull { it.year == selectedYear }?.let { presentStats(it) } ?: hideLoading()
        isRefreshing.set(false)
    }

    private fun presentStats(yearStats: YearStatistics) {
        if (!isAdded) {
            return
        }

        // A balance of zero or more counts as savings; a negative one as emissions. A balance of
        // -12.5 kg shows the emissions text with 12.5 kg.
        val co2Balance = yearStats.balance()
        val co2Avoided = yearStats.co2Avoided ?: Weight(0.0)
        val co2emissions = yearStats.co2Emissions ?: Weight(0.0)
        val distance = yearStats.distance()
        // An exact zero distance switches the balance to the no-activity text in the primary text
        // colour.
        val isEmpty = distance.kilometers == 0.0

        // toMutableList works on a copy, so yearStats.summary is not changed. The padded list
        // feeds the split view and the empty check.
        val allSummaries = (yearStats.summary?.toMutableList() ?: mutableListOf()).apply {
            // add an empty summary for every displayed type that has none yet
            TransactionType.displayed().forEach { transactionType ->
                if (none { it.transactionTypeId == transactionType }) {
                    add(
                        Summary(
                            transactionType,
                            Weight(0.0),
                            Weight(0.0),
                            0.0,
                            0.0,
                            0.0
                        )
                    )
                }
            }
        }

        val allCustomCategories = yearStats.customActivityCategories ?: emptyList()

        val isSavings = co2Balance.kg >= 0
        // Without a profile the method stops here, before any view is updated or the spinner
        // hidden.
        val profile = profile ?: return
        presentCo2BalanceLabel(
            if (!isOrganisation) {
                R.string.your_mobility_co2_balance_update
            } else {
                // Here a null isGlobal falls through to the world label.
                if (profile.organisation.isGlobal == false) {
                    R.string.your_company_co2_balance_update
                } else {
                    R.string.world_co2_balance_update
                }
            }
        )
        presentCo2Balance(
            if (isSavings) R.string.s_co2_savings else R.string.s_co2_emissions,
            Weight(co2Balance.kg.absoluteValue),
            if(isEmpty) ViewUtils.primaryText() else if(isSavings) ResourceResolver.savingsColor else ResourceResolver.emissionsColor,
            isEmpty
        )
        presentCo2Savings(co2Avoided)
        presentCo2Emissions(co2emissions)

        presentDistanceLabel(
            if (!isOrganisation) {
                R.string.your_mobility_split_update
            } else {
                // Here a null isGlobal gives the company label, not the world one.
                if (profile.organisation.isGlobal != true) {
                    R.string.company_mobility_split_update
                } else {
                    R.string.world_mobility_split_update
                }
            }
        )
        presentDistance(distance)
        // Summaries are ordered by type id and custom categories by name. sortedBy puts null names
        // first.
        presentMobilityData(yearStats.copy(
            summary = allSummaries.sortedBy { it.transactionTypeId },
            customActivityCategories = allCustomCategories.sortedBy { it.category?.name }
        ))

        hideLoading()
    }

    /**
     * Empty data uses the regular font and the no-activity text. Otherwise the absolute amount is
     * formatted in the app's weight unit inside the savings or emissions prefix, in the medium
     * font.
     */
    private fun presentCo2Balance(@StringRes prefix: Int, amount: Weight, color: Int, isEmpty: Boolean){
        binding.pageFragmentstatisticsStatisticsContents.pageFragmentstatisticsCo2Balance.apply {
            if (isEmpty) {
                Applanga.setText(
                    this,
                    translation.tr(R.string.no_activity_yet)
                )
                typeface = FontCreatorImpl.regular
            } else {
                Applanga.setText(
                    this,
                    translation.tr(
                        prefix,
                        Utils.formattedWeight(translation, amount, App.getWeightUnit())
                    )
                )
                typeface = FontCreatorImpl.medium
            }
            setTextColor(color)
        }
    }

    /**
     * The string takes selectedYear as its format argument.
     */
    private fun presentDistanceLabel(@StringRes resId: Int) {
        binding.pageFragmentstatisticsStatisticsContents.pageFragmentstatisticsDistanceLabel.apply {
            Applanga.setText(
                this,
                translation.tr(resId, selectedYear)
            )
        }
    }

    private fun presentDistance(distance: Distance) {
        binding.pageFragmentstatisticsStatisticsContents.pageFragmentstatisticsDistance.apply {
            Applanga.setText(
                this,
                translation.tr(
                    R.string.total_s,
                    Utils.formattedDistance(
                        translation,
                        distance,
                        App.getDistanceUnit()
                    )
                )
            )
        }
    }

    private fun presentCo2Savings(weight: Weight) {
        binding.pageFragmentstatisticsStatisticsContents.pageFragmentstatisticsCo2SavingsLabel.apply {
            Applanga.setText(
                this,
                translation.tr(R.string.prompt_manualEntrySaved_savings)
            )
        }
        binding.pageFragmentstatisticsStatisticsContents.pageFragmentstatisticsCo2Savings.apply {
            Applanga.setText(
                this,
                Utils.formattedWeight(translation, weight, App.getWeightUnit())
            )
        }
    }

    private fun presentCo2Emissions(weight: Weight) {
        binding.pageFragmentstatisticsStatisticsContents.pageFragmentstatisticsCo2EmissionsLabel.apply {
            Applanga.setText(
                this,
                translation.tr(R.string.prompt_manualEntrySaved_emissions)
            )
        }
        binding.pageFragmentstatisticsStatisticsContents.pageFragmentstatisticsCo2Emissions.apply {
            Applanga.setText(
                this,
                Utils.formattedWeight(translation, weight, App.getWeightUnit())
            )
        }
    }

    private fun presentCo2BalanceLabel(@StringRes resId: Int) {
        binding.pageFragmentstatisticsStatisticsContents.pageFragmentstatisticsCo2BalanceLabel.apply {
            Applanga.setText(
                this,
                translation.tr(resId, selectedYear)
            )
        }
    }

    /**
     * The empty check sees the padded summaries. ActivitiesSplitViewImpl then fills the distances
     * layout from the same sorted copy.
     */
    private fun presentMobilityData(yearStats: YearStatistics) {
        updateEmptyView(yearStats.summary ?: emptyList())
        updateChart(yearStats)

        ActivitiesSplitViewImpl(yearStats, translation)
            .addSplitTo(binding.pageFragmentstatisticsStatisticsContents.pageFragmentstatisticsDistancesLayout)
    }

    /**
     * Reuses the existing buttons when the count matches and inflates new ones otherwise.
     * Listeners are set again on every call, so each click sees this call's TabData. views holds
     * only this call's buttons, and a click unchecks the rest of them.
     */
    private fun presentYearButtons(years: List<TabData>) {
        if (!isAdded) {
            return
        }

        val shouldRegenerateViews = years.size != binding.pageFragmentstatisticsYearSegmentedGroup.childCount

        val views = mutableListOf<StyleableCheckButton>()

        years.forEachIndexed { index, tabData ->
            val view = if (shouldRegenerateViews) {
                LayoutInflater.from(context).inflate(
                    R.layout.item_radio_button,
                    binding.pageFragmentstatisticsYearSegmentedGroup,
                    false
                ) as StyleableCheckButton
            } else {
                binding.pageFragmentstatisticsYearSegmentedGroup.getChildAt(index) as StyleableCheckButton
            }

            view.apply {
                Applanga.setText(
                    this,
                    tabData.text
                )
                isChecked = tabData.isSelected
                setOnClickListener { clicked ->
                    views.forEach { it.isChecked = it == clicked }
                    selectedYear = tabData.text
                    loadStats()
                }
            }
            views += view
        }

        if (shouldRegenerateViews) {
            binding.pageFragmentstatisticsYearSegmentedGroup.removeAllViews()
            views.forEach {
                it.removeSelf()
                binding.pageFragmentstatisticsYearSegmentedGroup.addView(it)
            }
        }

        val currentYear = LocalDate.now().year

        // The group is hidden only when it holds one button for the current year. Two or more
        // years, one other year, or an empty list, where firstOrNull is null, leave it visible.
        binding.pageFragmentstatisticsYearSegmentedGroup.visibility =
            if ((years.size > 1) || (years.firstOrNull()?.id != currentYear)) {
                View.VISIBLE
            } else {
                View.GONE
            }
    }

    /**
     * Starts one statistics read for the active mode, plus a read of the first challenge page with
     * a single entry. Their callbacks can finish in any order, which is why the challenge callback
     * checks that the cached stats match the mode.
     */
    private fun loadStats(forceRefresh: Boolean = false) {
        showLoading()
        if (isOrganisation) {
            ReadOrganisationStatistics(
                readOrganisationStatsCallback,
                CoroutineScope(Dispatchers.IO),
                lifecycleScope,
                organisationStatisticsRepository,
                LastSynced,
                LastFailure,
                forceRefresh
            ).perform()
        } else {
            ReadCurrentUserStatistics(
                readUserStatsCallback,
                CoroutineScope(Dispatchers.IO),
                lifecycleScope,
                userStatisticsRepository,
                LastSynced,
                LastFailure,
                forceRefresh
            ).perform()
        }

        ReadChallenges(
            readCurrentChallengeCallback,
            CoroutineScope(Dispatchers.IO),
            lifecycleScope,
            currentChallengeRepository,
            LastSynced,
            LastFailure,
            fromPage = 1,
            limit = 1
        ).perform()
    }

    /**
     * A null quantity counts as zero. The padded summaries carry zero quantity, so they do not
     * make the data look non-empty. The chart becomes INVISIBLE, not GONE, so it keeps its space.
     */
    private fun updateEmptyView(summary: List<Summary>) {
        val isEmpty = summary.sumOf { it.quantity ?: 0.0 } == 0.0

        binding.pageFragmentstatisticsStatisticsContents.pageFragmentstatisticsEmptyView.root.visibility = if (isEmpty) {
            View.VISIBLE
        } else {
            View.GONE
        }

        binding.pageFragmentstatisticsStatisticsContents.pageFragmentstatisticsBarChart.apply {
            visibility = if (isEmpty) {
                View.INVISIBLE
            } else {
                View.VISIBLE
            }
        }

        binding.pageFragmentstatisticsStatisticsContents.pageFragmentstatisticsEmptyView.statsEmptyviewText.apply {
            Applanga.setText(
                this,
                translation.tr(R.string.go_out_for_a_walk)
            )
        }
    }

    /**
     * Two bars: savings at x=0 and emissions at x=1, with null weights drawn as 0. The colour list
     * follows the same order.
     */
    private fun updateChart(yearStats: YearStatistics) {
        val values: MutableList<BarEntry> = mutableListOf()
        values += BarEntry(
            0F,
            (yearStats.co2Avoided?.kg ?: 0.0).toFloat()
        ) // savings
        values += BarEntry(
            1F,
            (yearStats.co2Emissions?.kg ?: 0.0).toFloat()
        ) // emissions
        val dataset = BarDataSet(values, "")
        dataset.apply {
            colors = listOf(
                ResourceResolver.savingsColor,
                ResourceResolver.emissionsColor
            )
            setDrawValues(false)
        }
        val barData = BarData(dataset)
        binding.pageFragmentstatisticsStatisticsContents.pageFragmentstatisticsBarChart.apply {
            data = barData
            invalidate()
            if (shouldAnimate) {
                animateY(ANIMATION_TIME)
            }
        }
        shouldAnimate = false
    }

    /**
     * Detached fragments are skipped, since binding views may no longer be on screen.
     */
    private fun showLoading() {
        if (!isAdded) {
            return
        }
        binding.pageFragmentstatisticsSwipeRefreshLayout.isRefreshing = true
    }

    /**
     * The spinner stops 300 ms later. isAdded is checked again inside the posted block because the
     * fragment may have been detached in that time.
     */
    private fun hideLoading() {
        if (!isAdded) {
            return
        }
        binding.pageFragmentstatisticsSwipeRefreshLayout.apply {
            postDelayed({
                if (!isAdded) {
                    return@postDelayed
                }
                binding.pageFragmentstatisticsSwipeRefreshLayout.isRefreshing = false
            }, 300L)
        }
    }

    /**
     * Turns off legend, markers, description, borders, grid, touch, every axis line and label, and
     * zeroes the offsets, leaving only the two bars. Axis minimum 0 makes the bars start from the
     * baseline.
     */
    private fun setupChartAppearance() {
        val rightAxis = binding.pageFragmentstatisticsStatisticsContents.pageFragmentstatisticsBarChart.axisRight
        val leftAxis = binding.pageFragmentstatisticsStatisticsContents.pageFragmentstatisticsBarChart.axisLeft
        val xAxis = binding.pageFragmentstatisticsStatisticsContents.pageFragmentstatisticsBarChart.xAxis

        // show values
        binding.pageFragmentstatisticsStatisticsContents.pageFragmentstatisticsBarChart.setDrawValueAboveBar(true)

        // hide chart stuff
        binding.pageFragmentstatisticsStatisticsContents.pageFragmentstatisticsBarChart.legend.isEnabled = false
        binding.pageFragmentstatisticsStatisticsContents.pageFragmentstatisticsBarChart.setDrawMarkers(false)
        binding.pageFragmentstatisticsStatisticsContents.pageFragmentstatisticsBarChart.description.isEnabled = false
        binding.pageFragmentstatisticsStatisticsContents.pageFragmentstatisticsBarChart.setDrawBorders(false)
        binding.pageFragmentstatisticsStatisticsContents.pageFragmentstatisticsBarChart.setDrawGridBackground(false)

        // disable zoom and scroll
        binding.pageFragmentstatisticsStatisticsContents.pageFragmentstatisticsBarChart.setTouchEnabled(false)

        // x grid
        xAxis.apply {
            setDrawGridLines(false)
            setDrawAxisLine(false)
            setDrawLabels(false)
            valueFormatter = null
        }

        // axis grid
        leftAxis.apply {
            axisMinimum = 0F
        }

        rightAxis.apply {
            axisMinimum = 0F
            setDrawGridLines(false)
            setDrawAxisLine(false)
            setDrawLabels(false)
            setDrawZeroLine(false)
            removeAllLimitLines()
            isEnabled = false
        }

        leftAxis.isEnabled = false

        binding.pageFragmentstatisticsStatisticsContents.pageFragmentstatisticsBarChart.apply {
            setViewPortOffsets(0F, 0F, 0F, 0F)
            setExtraOffsets(0F, 0F, 0F, 0F)
        }
    }

    /**
     * Scrolls the statistics scroll view back to its top.
     */
    override fun jumpToTop() {
        binding.fragmentStatisticsScrollView.fullScroll(View.FOCUS_UP)
    }

    /**
     * ME and COMPANY are the tab indices checked in setupTab. ANIMATION_TIME is the Y animation
     * length in milliseconds.
     */
    companion object {
        private const val ME = 0
        private const val COMPANY = 1
        private const val ANIMATION_TIME = 150

        private const val IS_COMPANY = "IS_COMPANY"

        /**
         * id is the tab index for mode tabs and the parsed year for year buttons.
         */
        data class TabData(val id: Int, val text: String, val isSelected: Boolean)

        /**
         * Stores the mode in the arguments, which onCreate reads back as IS_COMPANY.
         */
        fun newInstance(company: Boolean = false) = StatisticsFragment().apply {
            arguments = Bundle().apply {
                putBoolean(IS_COMPANY, company)
            }
        }

        /**
         * Starts HomeActivity in a fresh task, with no transition, and an extra naming the
         * statistics tab to show.
         */
        fun newIntent(context: Context) = Intent(context, HomeActivity::class.java).apply {
            putExtra("TAB_TO_SHOW_ID", R.id.bottomnav_statistics)
            addFlags(
                Intent.FLAG_ACTIVITY_NEW_TASK
                        or Intent.FLAG_ACTIVITY_CLEAR_TASK
            )
            addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
        }
    }
}
