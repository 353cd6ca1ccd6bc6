/*
 * Shows the custom activity specs of one category, given by id and slug in the fragment arguments,
 * and lets the user log one of them. On start, bindData reads the category list and the category's
 * specs; whichever result comes last calls bind, which sorts the specs and, once the fragment is
 * resumed, fills the adapter and swaps the progress bar for the list or the empty view. Tapping
 * add in a row either hands off to the host for QR scanning or asks for confirmation or a
 * duration, then addCustomActivity records the entry, refreshes statistics, shows a reward prompt
 * and reads the list again. The hosting activity must implement Listener, because onAttach casts
 * its context to it.
 */
package com.zenrania.changers.view.customactivities

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.view.ContextThemeWrapper
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.applanga.android.Applanga
import com.zenrania.changers.BuildConfig
import com.zenrania.changers.R
import com.zenrania.changers.data.repository.activity.CustomActivitySpecRepositoryImpl
import com.zenrania.changers.data.repository.activity.TransactionRepository
import com.zenrania.changers.data.storage.couchbase.LastFailure
import com.zenrania.changers.data.storage.couchbase.LastSynced
import com.zenrania.changers.data.web.errorhandling.AppError
import com.zenrania.changers.domain.model.activity.CreateCustomActivityResponse
import com.zenrania.changers.domain.model.activity.CustomActivityCategory
import com.zenrania.changers.domain.model.activity.CustomActivitySpec
import com.zenrania.changers.domain.model.shared.Weight
import com.zenrania.changers.domain.model.statistics.OrganisationStatistics
import com.zenrania.changers.domain.model.statistics.UserStatistics
import com.zenrania.changers.domain.repository.Repository
import com.zenrania.changers.domain.usecase.customactivity.AddCustomActivity
import com.zenrania.changers.domain.usecase.customactivity.ReadCustomActivitySpecs
import com.zenrania.changers.domain.usecase.customactivity.ReadCustomCategories
import com.zenrania.changers.domain.usecase.statistics.ReadCurrentUserStatistics
import com.zenrania.changers.domain.usecase.statistics.ReadOrganisationStatistics
import com.zenrania.changers.service.error.ErrorReportService
import com.zenrania.changers.service.sync.LastAdded
import com.zenrania.changers.service.webapi.errorhandling.ErrorFactory
import com.zenrania.changers.shared.BuildUtils
import com.zenrania.changers.shared.stockcallbacks.ReadEntityCallback
import com.zenrania.changers.view.customactivities.adapter.CustomActivityAdapter
import com.zenrania.changers.view.customviews.StyleableTextView
import com.zenrania.changers.view.manualtracking.prompts.ActivityPrompt
import com.zenrania.changers.view.manualtracking.prompts.getNutritionPrompts
import com.zenrania.changers.view.manualtracking.prompts.getPreventionPrompts
import com.zenrania.changers.view.manualtracking.prompts.getRewardPrompt
import com.zenrania.changers.view.manualtracking.prompts.getSafetyPrompts
import com.zenrania.changers.view.manualtracking.prompts.getSportsPrompts
import com.zenrania.changers.view.manualtracking.prompts.getSustainabilityPrompts
import com.zenrania.changers.view.shared.DurationPickerDialog
import com.zenrania.changers.view.shared.RepositoryFactory
import com.zenrania.changers.view.shared.ResourceResolver
import com.zenrania.changers.view.shared.ViewUtils
import com.zenrania.changers.view.shared.customCategoryNameResource
import com.zenrania.commonclient.shared.Logger
import dagger.hilt.android.AndroidEntryPoint
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

@AndroidEntryPoint
class CustomActivityListFragment : Hilt_CustomActivityListFragment() {

    /**
     * Created from RepositoryFactory on first access, so no repository is built until a read or
     * add actually needs it.
     */
    protected val customSpecRepo: CustomActivitySpecRepositoryImpl by lazy {
        RepositoryFactory.createCustomSpecsRepository()
    }

    protected val customCategoriesRepo: Repository<List<CustomActivityCategory>> by lazy {
        RepositoryFactory.createCustomCategoriesRepository()
    }
    protected val transactionRepo: TransactionRepository by lazy {
        RepositoryFactory.createTransactionsRepository()
    }

    /**
     * Filled in onCreate from the arguments with only id and slug set, so any other field of this
     * object stays at its default; reading it before onCreate throws.
     */
    protected lateinit var customActivityCategory: CustomActivityCategory

    /**
     * Looks up the resources for the slug and, when they carry a name, returns its translation; a
     * slug with no resource entry or no name is returned unchanged.
     */
    fun analyticsScreenName(): String {
        ResourceResolver.resourcesFor(customActivityCategory.slug!!)
            ?.name
            ?.let { translation.tr(it) }
            ?.let { return it }
        return customActivityCategory.slug!!
    }

    /**
     * Appends ".info" to the screen name, so a screen name "X" gives the action "X.info".
     */
    protected fun analyticsAction(): String = "${analyticsScreenName()}.info"

    protected lateinit var mAdapter: CustomActivityAdapter

    /**
     * Starts with an empty list that bind replaces later; the non-null assertion requires that
     * ResourceResolver knows this category's slug.
     */
    protected fun createAdapter(): CustomActivityAdapter =
            CustomActivityAdapter(
                emptyList(),
                newListener(),
                ResourceResolver.resourcesFor(customActivityCategory.slug!!)!!,
                translation
            )

    /**
     * Chooses the category-specific prompt by slug; any slug not listed, including null, falls
     * back to the plain reward prompt.
     */
    protected fun activityPrompt(context: Context, recoins: Double): ActivityPrompt {
        return when (customActivityCategory.slug) {
            "conscious_living" -> getSustainabilityPrompts(
                translation, recoins
            )
            "medical" -> getPreventionPrompts(translation, recoins)
            "nutrition" -> getNutritionPrompts(translation, recoins)
            "sport" -> getSportsPrompts(translation, recoins)
            "safety" -> getSafetyPrompts(translation, recoins)
            else -> {
                getRewardPrompt(translation, recoins)
            }
        }
    }

    /**
     * Runs every time the fragment becomes visible again, so returning to it re-reads the data and
     * reports the screen name once more.
     */
    override fun onStart() {
        super.onStart()
        bindData(forceRefresh = false)
        sendAnalyticsInfo()
    }

    /**
     * Guards bindData against overlapping refreshes; it is set at the start and cleared only after
     * bind has updated the views or the spec read has failed.
     */
    val isRefreshing = AtomicBoolean(false)
    /**
     * Latest results of the two reads, kept so that each callback can bind with the other read's
     * most recent value.
     */
    internal var items: List<CustomActivitySpec>? = null
    internal var category: CustomActivityCategory? = null

    internal fun bindData(forceRefresh: Boolean) {
        // Skip while a refresh is already running
        if (isRefreshing.getAndSet(true)) return
        // Category read: its callback moves to an IO coroutine and picks the category whose slug
        // matches this fragment's, storing null when none matches.
        ReadCustomCategories(
            ReadEntityCallback { categories ->
                GlobalScope.launch(Dispatchers.IO) {
                    this@CustomActivityListFragment.category =
                        categories.find { it.slug == customActivityCategory.slug }

                    // Binds only if the specs have already arrived; otherwise the spec callback
                    // binds later and uses the category stored here.
                    items?.let { bind(this@CustomActivityListFragment.category, it) }
                }
            },
            CoroutineScope(Dispatchers.IO),
            lifecycleScope,
            customCategoriesRepo,
            LastSynced,
            LastFailure,
            true
        ).perform()

        // Spec read for this category's id; the id must be non-null, which onCreate ensures
        // because Bundle.getLong returns 0 for a missing key.
        ReadCustomActivitySpecs(
            categoryId = customActivityCategory.id!!,
            callback = object : ReadCustomActivitySpecs.Callback {
                override fun onSuccess(entity: List<CustomActivitySpec>) {
                    // Cached so a category result that arrives later can bind again with these
                    // items.
                    items = entity

                    // The category may still be null if the category read has not finished; in
                    // that case the category callback binds again once it does.
                    bind(category, entity)
                }

                override fun onError(throwable: Throwable) {
                    Logger.e(throwable)
                    // Clears the guard so the retry action of the connection error can call
                    // bindData again; bind is not called, so the progress bar stays visible.
                    isRefreshing.set(false)
                    ErrorReportService.report(ErrorFactory.connectionError {
                        bindData(false)
                    })
                }

                // When the repository cannot refresh, the cached list is logged and shown as if it
                // were a fresh result.
                override fun onCannotRefresh(
                    throwable: Throwable,
                    cachedVersion: List<CustomActivitySpec>
                ) {
                    Logger.e(CustomActivityListFragment::class.simpleName, throwable)
                    onSuccess(cachedVersion)
                }
            },
            executor = CoroutineScope(Dispatchers.IO),
            mainThread = lifecycleScope,
            repository = customSpecRepo,
            lastUpdateTable = LastSynced,
            lastFailureTable = LastFailure,
            forceRefresh = true
        ).perform()
    }

    /**
     * Sorts on an IO coroutine, then defers all view work with launchWhenResumed, so a result
     * arriving while the fragment is paused is applied on resume. Example: specs with order 3, 1,
     * 2 are shown as 1, 2, 3.
     */
    internal fun bind(category: CustomActivityCategory?, items: List<CustomActivitySpec>) {
        GlobalScope.launch(Dispatchers.IO) {
            items.sortedBy { it.order }
                .let {
                    lifecycleScope.launchWhenResumed {
                        this@CustomActivityListFragment.mAdapter.setItems(category, it)
                        // An empty list shows the empty view and hides the list; any other list
                        // does the opposite. The progress bar is hidden in both cases.
                        if (it.isEmpty()) {
                            requireView().findViewById<StyleableTextView>(R.id.fragment_customActivities_emptyView).visibility =
                                View.VISIBLE

                            requireView().findViewById<RecyclerView>(R.id.fragment_customActivities_recyclerView).visibility =
                                View.GONE

                        } else {
                            requireView().findViewById<StyleableTextView>(R.id.fragment_customActivities_emptyView).visibility =
                                View.GONE

                            requireView().findViewById<RecyclerView>(R.id.fragment_customActivities_recyclerView).visibility =
                                View.VISIBLE

                        }
                        requireView().findViewById<ProgressBar>(R.id.fragment_customActivities_progressBar).visibility =
                            View.INVISIBLE

                        // Cleared only after the views are updated, so a bindData call made while
                        // a result is still waiting for resume is ignored.
                        isRefreshing.set(false)
                    }
                }
        }
    }

    /**
     * Rebuilds the category from the arguments written by newInstance; the slug must be present or
     * the assertion throws.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        customActivityCategory =
            requireArguments().run {
                CustomActivityCategory(
                    id = getLong(CATEGORY_ID),
                    slug = getString(CATEGORY_SLUG)!!
                )
            }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.customactivitylist_fragment, container, false)

    /**
     * Sets the empty-state text, shows the loading state and creates the adapter; mAdapter must
     * exist before bind applies results, which happens only once the fragment is resumed.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<StyleableTextView>(R.id.fragment_customActivities_emptyView).also {
            Applanga.setText(it, translation.tr(R.string.misc_no_sports_offered))
        }
        showProgressBar()
        setupRecyclerView()
    }

    /**
     * Loading state: the progress bar is visible while the empty view and list are INVISIBLE,
     * keeping their layout space until bind swaps them.
     */
    private fun showProgressBar() {
        requireView().findViewById<ProgressBar>(R.id.fragment_customActivities_progressBar).visibility =
            View.VISIBLE
        requireView().findViewById<StyleableTextView>(R.id.fragment_customActivities_emptyView).visibility =
            View.INVISIBLE
        requireView().findViewById<RecyclerView>(R.id.fragment_customActivities_recyclerView).visibility =
            View.INVISIBLE
    }

    private fun setupRecyclerView() {
        val layoutManager = LinearLayoutManager(activity)
        mAdapter = createAdapter()

        requireView().findViewById<RecyclerView>(R.id.fragment_customActivities_recyclerView).layoutManager =
            layoutManager

        requireView().findViewById<RecyclerView>(R.id.fragment_customActivities_recyclerView)
            .setHasFixedSize(true)
        requireView().findViewById<RecyclerView>(R.id.fragment_customActivities_recyclerView).adapter =
            mAdapter
    }

    /**
     * Host callbacks, set in onAttach; the calls below use safe calls, so they do nothing while it
     * is null.
     */
    private var listener: Listener? = null

    /**
     * Click handler for the link in the reward prompt: closes the editorial and QR scanner through
     * the host, then asks it to show the activity list filtered by this slug.
     */
    protected fun getPromptListener(slug: String) = View.OnClickListener {
        listener?.hideEditorial()
        listener?.hideScanQrCodeFragment()
        listener?.navigateToActivityListFilteringBy(slug)
    }

    protected fun sendAnalyticsInfo() {
        analytics.sendScreenName(analyticsScreenName())
    }

    /**
     * Duration-based specs open a picker limited to 1 to 600 minutes; all others get a yes/no
     * confirmation and are added without a duration.
     */
    protected fun promptApprovedAdd(activity: CustomActivitySpec, adapterPosition: Int) {
        if (activity.allowDuration == true) {
            val dialog = DurationPickerDialog.newInstance(
                activity.name ?: "",
                translation.tr(R.string.activity_picker_how_long),
                translation.tr(R.string.manual_entry_add_button),
                minDuration = 1,
                maxDuration = 600
            )

            // The result listener is registered on the child fragment manager before the dialog is
            // shown, keyed by "duration_picker_request"; the picked minutes are converted to
            // seconds, so 45 minutes becomes 2700 seconds.
            childFragmentManager.setFragmentResultListener(
                "duration_picker_request",
                this
            ) { requestKey, bundle ->
                val minutes = bundle.getInt("duration_picker_minutes")
                addCustomActivity(activity, adapterPosition, TimeUnit.MINUTES.toSeconds(minutes.toLong()))
            }
            dialog.show(childFragmentManager, "DurationPickerDialog")
        } else {
            AlertDialog.Builder(ContextThemeWrapper(context, R.style.AppTheme_AlertDialogStyle))
                .setTitle(R.string.misc_prompt_confirm)
                .setMessage(translation.tr(R.string.misc_prompt_confirm_content, activity.name ?: ""))
                .setPositiveButton(
                    translation.tr(R.string.action_yes)
                ) { _, _ ->
                    addCustomActivity(activity, adapterPosition)
                }.setNegativeButton(
                    translation.tr(R.string.action_no)
                ) { dialog, _ ->
                    dialog.dismiss()
                }.show()
        }
    }

    /**
     * Counts the action in prefs, sends the analytics event, shows the row's loading state and
     * then starts the add use case; seconds stays null for entries without a duration.
     */
    private fun addCustomActivity(customActivitySpec: CustomActivitySpec, adapterPosition: Int, seconds: Long? = null) {
        // Increments the counter; the trailing read is the block's result and is not used.
        with(prefs) {
            rateActionsCounter++
            rateActionsCounter
        }
        sendAnalyticsAddEvent(customActivitySpec)
        mAdapter.setLoadingAdd(adapterPosition, true)
        AddCustomActivity(
            spec = customActivitySpec,
            repository = transactionRepo,
            mainThread = lifecycleScope,
            executor = CoroutineScope(Dispatchers.IO),
            lastAdded = LastAdded,
            callback = object : AddCustomActivity.Callback {
                // On success the statistics refresh starts first; the view work then runs only
                // when presentSafelyWithContext provides a context.
                override fun onActivityCreated(customActivity: CreateCustomActivityResponse) {
                    refreshUserAndOrgStats()

                    ViewUtils.presentSafelyWithContext(this@CustomActivityListFragment) { context ->
                        mAdapter.setLoadingAdd(adapterPosition, false)

                        val listener =
                            getPromptListener(customActivityCategory.slug!!)

                        // A missing CO2 value counts as zero, so it never selects the CO2 reward
                        // prompt.
                        val co2Avoided = customActivitySpec.co2Avoided ?: Weight(0.0)

                        // A positive CO2 amount always gives the reward prompt with CO2; otherwise
                        // the category prompt is used when BuildUtils.usePrettyPrompts is true,
                        // else the plain reward prompt. Example: 0.5 kg gives the CO2 reward
                        // prompt in any category.
                        val prompt = when {
                            co2Avoided.kg > 0.0 -> getRewardPrompt(
                                translation,
                                recoins = customActivitySpec.recoins ?: 0.0,
                                co2Avoided = co2Avoided
                            )
                            BuildUtils.usePrettyPrompts() -> activityPrompt(
                                context,
                                recoins = customActivitySpec.recoins ?: 0.0
                            )
                            else -> getRewardPrompt(
                                translation,
                                recoins = customActivitySpec.recoins ?: 0.0
                            )
                        }

                        prompt.setupPromptLink(listener = listener)

                        // No prompt is shown while the activity is finishing; returning here also
                        // skips the list refresh below.
                        if (requireActivity().isFinishing) {
                            return@presentSafelyWithContext
                        }
                        prompt.show(childFragmentManager, ActivityPrompt.TAG)
                        // Reads the list again after a successful add; nothing is refreshed when
                        // the spec has no id.
                        customActivitySpec.id?.let { onSpecUpdated(it) }
                    }
                }

                // On failure the error is reported and the row's loading state is cleared; no
                // prompt is shown and the list is not refreshed.
                override fun onError(t: Throwable) {
                    ErrorReportService.report(t)
                    mAdapter.setLoadingAdd(adapterPosition, false)
                }
            },
            seconds = seconds
        ).perform()
    }

    /**
     * Implemented by the hosting activity: navigation to a filtered activity list, plus showing
     * and hiding the editorial view and the QR scanner.
     */
    interface Listener {
        fun navigateToActivityListFilteringBy(customSlug: String)
        fun hideEditorial()
        fun showEditorial(activity: CustomActivitySpec)
        fun showScanQrCodeFragment()
        fun hideScanQrCodeFragment()
    }

    companion object {
        private const val CATEGORY_ID = "category_id"
        private const val CATEGORY_SLUG = "category_slug"

        /**
         * Stores the category id and slug as arguments for onCreate; the id must be non-null.
         */
        fun newInstance(category: CustomActivityCategory) =
            CustomActivityListFragment().apply {
                arguments = Bundle().apply {
                    putLong(CATEGORY_ID, category.id!!)
                    putString(CATEGORY_SLUG, category.slug)
                }
            }
    }

    /**
     * Starts forced refreshes of the current user's and the organisation's statistics; both
     * callbacks ignore the value they receive.
     */
    internal fun refreshUserAndOrgStats() {
        ReadCurrentUserStatistics(
            callback = ReadEntityCallback { _: UserStatistics ->
            },
            executor = CoroutineScope(Dispatchers.IO),
            mainThread = lifecycleScope,
            repository = userStatisticsRepository,
            lastUpdateTable = LastSynced,
            lastFailureTable = LastFailure,
            forceRefresh = true
        ).perform()

        ReadOrganisationStatistics(
            callback = ReadEntityCallback { _: OrganisationStatistics ->
            },
            executor = CoroutineScope(Dispatchers.IO),
            mainThread = lifecycleScope,
            repository = organisationStatisticsRepository,
            lastUpdateTable = LastSynced,
            lastFailureTable = LastFailure,
            forceRefresh = true
        ).perform()
    }

    /**
     * Sends an "activity" event with this screen's action, the spec id as label ("null" when the
     * id is absent) and the value 1.
     */
    private fun sendAnalyticsAddEvent(activity: CustomActivitySpec) {
        analytics.sendFullEvent(
            "activity",
            analyticsAction(),
            activity.id.toString(),
            1
        )
    }

    /**
     * Casting the context to Listener throws ClassCastException when the host does not implement
     * it.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        listener = context as Listener
    }

    /**
     * Row callbacks for the adapter: both title and info open the editorial, and each asserts that
     * the row's spec is non-null.
     */
    protected fun newListener() = object : CustomActivityAdapter.OnItemInteractionListener {
        override fun onTitleClicked(activity: CustomActivitySpec?, adapterPosition: Int) {
            showEditorial(activity!!)
        }

        override fun onInfoClicked(activity: CustomActivitySpec?, adapterPosition: Int) {
            showEditorial(activity!!)
        }

        // A spec already completed shows the daily time-frame error and stops; with the QR scanner
        // enabled and a QR spec the host opens the scanner; every other case goes to the add
        // prompt.
        override fun addButtonClicked(activity: CustomActivitySpec?, adapterPosition: Int) {
            ViewUtils.presentSafelyWithContext(this@CustomActivityListFragment) {
                if (activity?.completed == true) {
                    ErrorReportService.reportInDialog(
                        AppError(
                            translation.tr(R.string.entryTimeFrameDailyTitle),
                            translation.tr(R.string.entryTimeFrameDailyDescription)
                        )
                    )
                    return@presentSafelyWithContext
                }
                if (BuildConfig.ENABLE_QRCODE_SCANNER && activity?.usesQrCode == true) {
                    if (getActivity() != null) {
                        this@CustomActivityListFragment.listener?.showScanQrCodeFragment()
                    }
                } else {
                    promptApprovedAdd(activity!!, adapterPosition)
                }
            }
        }

        // Passes the spec to the host and sends a "ui" event whose label is the translated
        // category name, or else the category slug, or else the category id as text.
        private fun showEditorial(activity: CustomActivitySpec) {
            ViewUtils.presentSafelyWithContext(this@CustomActivityListFragment) {
                this@CustomActivityListFragment.listener?.showEditorial(activity)
                analytics.sendEventWithLabel(
                    "ui",
                    analyticsAction(),
                    activity.categoryData?.slug?.let { customCategoryNameResource(it) }
                        ?.let { translation.tr(it) }
                        ?: (activity.categoryData?.slug ?: activity.categoryId).toString()
                )
            }
        }
    }

    /**
     * Runs bindData again; while another refresh is still running, the isRefreshing guard makes
     * this call return at once.
     */
    fun onSpecUpdated(specId: Long) {
        bindData(forceRefresh = true)
    }
}
