/*
 * Shows one custom activity, loaded by id from the Room database, and lets the user log it.
 * onCreate reads the arguments written by newInstance. onViewCreated wires the buttons, builds the
 * activity repository and sets up the web view. Each onStart then resumes the web view and calls
 * bindData, which loads the spec on an IO coroutine, fills the title, coin and CO2 fields, and
 * then loads the editorial HTML. The action button either asks the host to show the QR scanner or
 * confirms and submits the activity, whose outcome arrives in addActivityCallback. The spec field
 * is shared state: bindData assigns it, and the click handler, refreshButton, promptApprovedAdd
 * and the callback all read it.
 */
package com.zenrania.changers.view.customactivities

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Bundle
import android.text.TextUtils
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.FrameLayout
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import com.applanga.android.Applanga
import com.zenrania.changers.BuildConfig
import com.zenrania.changers.R
import com.zenrania.changers.app.App
import com.zenrania.changers.data.repository.activity.TransactionRepository
import com.zenrania.changers.data.storage.couchbase.LastFailure
import com.zenrania.changers.data.storage.couchbase.LastSynced
import com.zenrania.changers.data.storage.room.AppDatabase
import com.zenrania.changers.data.web.errorhandling.AppError
import com.zenrania.changers.domain.model.activity.CreateCustomActivityResponse
import com.zenrania.changers.domain.model.activity.CustomActivitySpec
import com.zenrania.changers.domain.model.shared.Weight
import com.zenrania.changers.domain.model.statistics.OrganisationStatistics
import com.zenrania.changers.domain.model.statistics.UserStatistics
import com.zenrania.changers.domain.usecase.customactivity.AddCustomActivity
import com.zenrania.changers.domain.usecase.statistics.ReadCurrentUserStatistics
import com.zenrania.changers.domain.usecase.statistics.ReadOrganisationStatistics
import com.zenrania.changers.service.auth.AuthStorageService
import com.zenrania.changers.service.error.ErrorReportService
import com.zenrania.changers.service.sync.LastAdded
import com.zenrania.changers.service.webapi.WebClient
import com.zenrania.changers.shared.BuildUtils
import com.zenrania.changers.shared.stockcallbacks.ReadEntityCallback
import com.zenrania.changers.view.customviews.StyleableConstraintLayout
import com.zenrania.changers.view.customviews.StyleableImageButton
import com.zenrania.changers.view.customviews.StyleableTextView
import com.zenrania.changers.view.manualtracking.prompts.ActivityPrompt
import com.zenrania.changers.view.manualtracking.prompts.getNutritionPrompts
import com.zenrania.changers.view.manualtracking.prompts.getPreventionPrompts
import com.zenrania.changers.view.manualtracking.prompts.getRewardPrompt
import com.zenrania.changers.view.manualtracking.prompts.getSafetyPrompts
import com.zenrania.changers.view.manualtracking.prompts.getSportsPrompts
import com.zenrania.changers.view.manualtracking.prompts.getSustainabilityPrompts
import com.zenrania.changers.view.shared.ViewUtils
import com.zenrania.commonclient.shared.Formatter
import com.zenrania.commonclient.shared.Utils
import com.zenrania.commonclient.view.shared.ChromeClientWithFullScreenVideo
import com.google.android.material.floatingactionbutton.FloatingActionButton
import dagger.hilt.android.AndroidEntryPoint
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Reports to its host through Listener, taken from the activity on attach; it also posts a
 * fragment result under ACTIVITY_ADDED_KEY to the parent fragment manager.
 */
@AndroidEntryPoint
class CustomActivityInfoFragment : Hilt_CustomActivityInfoFragment() {

    /**
     * Argument keys, plus the result key that parent fragments can listen on.
     */
    companion object {

        const val CATEGORY_SLUG = "category_slug"

        /**
         * Read with a default of 0L, so a missing id still yields a non-null activityId.
         */
        const val ACTIVITY_ID = "activity_id"

        /**
         * Posted only after a reward prompt is shown; the early-return path in onActivityCreated
         * posts nothing. The bundle carries the created activity id under "activity_id".
         */
        const val ACTIVITY_ADDED_KEY = "activity_added_key"

        /**
         * Each key is written only when its value is non-null. A spec without an id therefore
         * reaches loadArguments as 0L.
         */
        fun newInstance(activity: CustomActivitySpec): CustomActivityInfoFragment {
            val fragment = CustomActivityInfoFragment()
            val args = Bundle()
            activity.categoryData?.slug?.let { args.putString(CATEGORY_SLUG, it) }
            activity.id?.let { args.putLong(ACTIVITY_ID, it) }
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Implemented by the hosting activity. If the activity does not implement it, listener stays
     * null and every call below is skipped silently.
     */
    interface Listener {
        fun onCloseCustomActivityInfo()
        /**
         * Called from the reward prompt's link, and only when spec.categoryId is non-null.
         */
        fun onCustomActivityAdded(categoryId: Long)
        fun showScanQrCodeFragment()
    }

    /**
     * Built in initRepository from onViewCreated; addCustomActivity needs it to be set first.
     */
    private lateinit var mActivityRepository: TransactionRepository

    private var toolbar: Toolbar? = null

    /**
     * Used only to pick the category colour for the bar fallback and the close icon tint.
     */
    private var categorySlug: String? = null

    /**
     * Set in onCreate and never null afterwards, which the non-null assertions in the two database
     * reads depend on.
     */
    private var activityId: Long? = null

    /**
     * Assigned lazily to App.room on the first bindData run, on the IO coroutine.
     */
    private lateinit var mSpecDatabase: AppDatabase

    /**
     * A separate handle, assigned lazily by bindWebViewContents, again to App.room.
     */
    private lateinit var database: AppDatabase

    private var listener: Listener? = null

    /**
     * Receives the outcome of AddCustomActivity started in addCustomActivity.
     */
    private val addActivityCallback = object : AddCustomActivity.Callback {

        // User and organisation stats are refreshed first, whatever happens next. With no reward
        // and no CO2 saving, no prompt is shown; only completed is updated and the progress hidden.
        override fun onActivityCreated(customActivity: CreateCustomActivityResponse) {
            refreshUserAndOrgStats()
            val recoins = spec.recoins ?: 0.0
            val co2Avoided: Double = spec.co2Avoided?.kg ?: 0.0
            if (recoins <= 0.0 && co2Avoided <= 0.0) {
                spec.completed = customActivity.completed
                if (isAdded) hideProgress()
                return
            }

            // A CO2 saving takes precedence over category. For example, co2Avoided 2.5 kg gives
            // the reward prompt with Weight(2.5) for any category. With recoins 10, no CO2, pretty
            // prompts on and slug "sport", the sports prompts are used.
            ViewUtils.presentSafelyWithContext(this@CustomActivityInfoFragment) { context ->
                val activityPrompt =
                    if (co2Avoided > 0) {
                        getRewardPrompt(translation, recoins, Weight(co2Avoided))
                    } else {
                        when {
                            // With pretty prompts off, every category falls back to the plain
                            // reward prompt.
                            !BuildUtils.usePrettyPrompts() ->
                                getRewardPrompt(translation, spec.recoins ?: 0.0)
                            spec.categoryData?.slug == "nutrition" ->
                                getNutritionPrompts(translation, recoins)
                            spec.categoryData?.slug == "sport" ->
                                getSportsPrompts(translation, recoins)
                            spec.categoryData?.slug == "medical" ->
                                getPreventionPrompts(translation, recoins)
                            spec.categoryData?.slug == "conscious_living" ->
                                getSustainabilityPrompts(translation, recoins)
                            spec.categoryData?.slug == "safety" ->
                                getSafetyPrompts(translation, recoins)
                            else ->
                                getRewardPrompt(translation, spec.recoins ?: 0.0)
                        }
                    }

                // Tapping the prompt's link tells the host which category the new entry belongs
                // to.
                activityPrompt.setupPromptLink {
                    val intent = Intent()
                    intent.putExtra("RESULT_TYPE", spec.categoryId)

                    spec.categoryId?.let {
                        listener?.onCustomActivityAdded(it)
                    }
                }

                // Set before refreshButton so the button switches to the done icon.
                spec.completed = customActivity.completed
                hideProgress()

                refreshButton()
                // The prompt is shown and the fragment result posted in the same block, so
                // listeners get the new activity id when the prompt appears.
                ViewUtils.presentSafelyWithContext(this@CustomActivityInfoFragment) {
                    activityPrompt.show(childFragmentManager, ActivityPrompt.TAG)
                    parentFragmentManager.setFragmentResult(
                        ACTIVITY_ADDED_KEY,
                        bundleOf("activity_id" to customActivity.activityId)
                    )
                }
            }
        }

        // Errors are always reported. The view is touched only while the fragment is added,
        // because hideProgress calls requireView.
        override fun onError(t: Throwable) {
            ErrorReportService.report(t)
            if (!isAdded) return
            hideProgress()
        }
    }

    /**
     * Guard flag shared between bindData and its coroutine; it is cleared by the coroutine, not by
     * the caller.
     */
    private val isRefreshing = AtomicBoolean(false)

    /**
     * Must be assigned by bindData before any reader runs; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var spec: CustomActivitySpec

    /**
     * Close goes straight to the host. The action button opens the QR scanner only when the build
     * flag is on and spec.usesQrCode is true; otherwise it asks for confirmation.
     */
    private fun setupListeners() {
        requireView().findViewById<StyleableImageButton>(R.id.customActivityInfo_close).setOnClickListener {
            listener?.onCloseCustomActivityInfo()
        }
        requireView().findViewById<FloatingActionButton>(R.id.misc_editorial_button).setOnClickListener {
            if (BuildConfig.ENABLE_QRCODE_SCANNER && spec.usesQrCode == true) {
                listener?.showScanQrCodeFragment()
            } else {
                promptApprovedAdd()
            }
        }
    }

    private fun bindData() {
        // Only one bind runs at a time: a call made while another is pending returns at once, and
        // the flag is cleared at the end of the UI block below or on an early return.
        if (isRefreshing.getAndSet(true)) return

        GlobalScope.launch(Dispatchers.IO) {
            // Checked before any database work. The flag is reset so that a later onStart can bind
            // again.
            if (!isAdded) {
                isRefreshing.set(false)
                return@launch
            }
            if (!::mSpecDatabase.isInitialized) {
                mSpecDatabase = App.room
            }
            val customActivitySpec = mSpecDatabase
                .customActivitySpecDao()
                .getCustomActivitySpec(activityId!!)

            // The spec is gone, for example deleted, so the host is asked to close this screen on
            // the main thread after the flag is cleared.
            if (customActivitySpec == null) {
                isRefreshing.set(false)
                launch(Dispatchers.Main) { listener?.onCloseCustomActivityInfo() }
                return@launch
            }

            spec = customActivitySpec
            ViewUtils.presentSafelyWithContext(this@CustomActivityInfoFragment) { ctx ->
                Applanga.setText(requireView().findViewById<StyleableTextView>(R.id.misc_editorial_title), spec.name)

                requireView().findViewById<FloatingActionButton>(R.id.misc_editorial_button).visibility = View.VISIBLE

                // The bar's existing background is multiplied with the custom-activity colour. The
                // category colour is used only when the bar has no background drawable.
                val back = requireView().findViewById<StyleableConstraintLayout>(R.id.misc_editorial_bar).background
                if (back != null) {
                    back.colorFilter = PorterDuffColorFilter(ViewUtils.getColor(ctx, "custom-activity"), PorterDuff.Mode.MULTIPLY)
                } else {
                    requireView().findViewById<StyleableConstraintLayout>(R.id.misc_editorial_bar)
                        .setBackgroundColor(ViewUtils.primaryColor(ctx, categorySlug))
                }
                // mutate gives this drawable its own state, so the tint does not spread to other
                // uses of crosswhite.
                val imageXDrawable = ContextCompat.getDrawable(ctx, R.drawable.crosswhite)?.mutate()
                if (imageXDrawable != null) {
                    DrawableCompat.setTint(imageXDrawable, ViewUtils.primaryColor(ctx, categorySlug))
                    requireView().findViewById<StyleableImageButton>(R.id.customActivityInfo_close).setImageDrawable(imageXDrawable)
                }

                refreshButton()

                // Coin fields are shown only for a positive amount. INVISIBLE, not GONE, keeps
                // their layout space when hidden.
                val recoins = spec.recoins
                if (recoins != null && recoins > 0) {
                    requireView().findViewById<StyleableTextView>(R.id.misc_editorial_recoins).visibility = View.VISIBLE
                    requireView().findViewById<StyleableTextView>(R.id.misc_editorial_recoinsLabel).visibility = View.VISIBLE

                    Applanga.setText(requireView().findViewById<StyleableTextView>(R.id.misc_editorial_recoins), spec.recoins?.let { Formatter.getFormattedNoDecimal(it) })
                    // The plural count truncates, so 1.7 coins selects the plural form for 1.
                    Applanga.setText(requireView().findViewById<StyleableTextView>(R.id.misc_editorial_recoinsLabel), spec.recoins?.let { translation.plural(R.plurals.coin_name, it.toInt()) })
                } else {
                    requireView().findViewById<StyleableTextView>(R.id.misc_editorial_recoins).visibility = View.INVISIBLE
                    requireView().findViewById<StyleableTextView>(R.id.misc_editorial_recoinsLabel).visibility = View.INVISIBLE
                }

                // A null CO2 value counts as 0 and hides both CO2 fields.
                val savings = spec.co2Avoided?.kg ?: 0.0
                if (savings > 0) {
                    requireView().findViewById<StyleableTextView>(R.id.misc_editorial_co2).visibility = View.VISIBLE
                    requireView().findViewById<StyleableTextView>(R.id.misc_editorial_co2_savingsLabel).visibility = View.VISIBLE

                    Applanga.setText(requireView().findViewById<StyleableTextView>(R.id.misc_editorial_co2), Utils.formattedWeight(translation, spec.co2Avoided, App.weightUnit))
                    Applanga.setText(requireView().findViewById<StyleableTextView>(R.id.misc_editorial_co2_savingsLabel), translation.tr(R.string.co2_savings))
                } else {
                    requireView().findViewById<StyleableTextView>(R.id.misc_editorial_co2).visibility = View.INVISIBLE
                    requireView().findViewById<StyleableTextView>(R.id.misc_editorial_co2_savingsLabel).visibility = View.INVISIBLE
                }

                // Editorial loading starts only after the fields are bound. The flag is cleared
                // last, so a second bindData cannot overlap this UI pass.
                bindWebViewContents()

                isRefreshing.set(false)
            }
        }
    }

    /**
     * Shows the progress overlay, reads the editorial on IO, wraps it with completeHtmlFrom and
     * loads it into the web view. The overlay is hidden here once the data is handed over, and
     * again by the chrome client at 100%.
     */
    private fun bindWebViewContents() {
        requireView().findViewById<FrameLayout>(R.id.misc_editorial_progress).visibility = View.VISIBLE

        GlobalScope.launch(Dispatchers.IO) {
            if (!::database.isInitialized) {
                // only the getter's side effect is needed here
                App.couchbase
                database = App.room
            }

            val editorial = database.customActivitySpecDao().getCustomActivitySpec(activityId!!).editorial

            // For a null or empty editorial nothing is loaded, and this method leaves the overlay
            // visible.
            if (!TextUtils.isEmpty(editorial)) {
                val completeHtml = ViewUtils.completeHtmlFrom(editorial)

                // The web view is touched only once the lifecycle is resumed, so the load waits if
                // the fragment is merely started.
                lifecycleScope.launchWhenResumed {
                    // HTML is passed as data with no base URL.
                    requireView().findViewById<WebView>(R.id.title_and_web_webview).loadDataWithBaseURL(null, completeHtml, "text/html", "utf-8", null)
                    requireView().findViewById<WebView>(R.id.title_and_web_webview).isHorizontalScrollBarEnabled = false
                    requireView().findViewById<FrameLayout>(R.id.misc_editorial_progress).visibility = View.INVISIBLE
                }
            }
        }
    }

    /**
     * An entry already marked completed shows the daily time-frame error dialog instead. Otherwise
     * a yes/no dialog is shown, and yes submits through addCustomActivity.
     */
    protected fun promptApprovedAdd() {
        if (!isAdded) return
        val context = activity
        if (context != null) {
            if (spec.completed == true) {
                ErrorReportService.reportInDialog(AppError(translation.tr(R.string.entryTimeFrameDailyTitle), translation.tr(R.string.entryTimeFrameDailyDescription)))
                return
            }
            // The Applanga helpers each take and return the builder, so the nesting sets the
            // title, message, positive button and negative button in that order before show.
            val builder = Applanga.setTitle(
                AlertDialog.Builder(ContextThemeWrapper(context, R.style.AppTheme_AlertDialogStyle)),
                R.string.misc_prompt_confirm
            )
            Applanga.setNegativeButton(
                Applanga.setPositiveButton(
                    Applanga.setMessage(builder, translation.tr(R.string.misc_prompt_confirm_content, spec.name ?: "")),
                    translation.tr(R.string.action_yes),
                    DialogInterface.OnClickListener { dialog, _ ->
                        addCustomActivity()
                        dialog.dismiss()
                    }
                ),
                translation.tr(R.string.action_no),
                DialogInterface.OnClickListener { dialog, _ ->
                    dialog.dismiss()
                }
            ).show()
        }
    }

    /**
     * Runs only while attached to an activity, which the full-screen video client needs.
     * JavaScript and DOM storage are enabled for the editorial content.
     */
    private fun setupWebView() {
        activity?.let {
            requireView().findViewById<WebView>(R.id.title_and_web_webview).setWebChromeClient(object : ChromeClientWithFullScreenVideo(it) {
                override fun onProgressChanged(view: WebView, newProgress: Int) {
                    super.onProgressChanged(view, newProgress)
                    // Progress can be reported several times at 100; hiding the overlay again is
                    // harmless.
                    if (newProgress >= 100) {
                        ViewUtils.presentSafelyWithContext(this@CustomActivityInfoFragment) {
                            requireView().findViewById<FrameLayout>(R.id.misc_editorial_progress).visibility = View.GONE
                        }
                    }
                }
            })
            requireView().findViewById<WebView>(R.id.title_and_web_webview).settings.run {
                javaScriptEnabled = true
                domStorageEnabled = true
            }
        }
    }

    /**
     * Also restores the button icon, which showProgress replaced with the empty one.
     */
    private fun hideProgress() {
        requireView().findViewById<FrameLayout>(R.id.misc_editorial_progress).visibility = View.INVISIBLE
        refreshButton()
    }

    /**
     * Icon priority: done when completed, then QR when the scanner is enabled and used, else the
     * default add icon.
     */
    private fun refreshButton() {
        requireView().findViewById<FloatingActionButton>(R.id.misc_editorial_button).setImageDrawable(
            when {
                spec.completed == true -> ContextCompat.getDrawable(requireView().findViewById<FloatingActionButton>(R.id.misc_editorial_button).context, R.drawable.custom_activity_info_button_done)
                BuildConfig.ENABLE_QRCODE_SCANNER
                        && spec.usesQrCode == true -> ContextCompat.getDrawable(requireView().findViewById<FloatingActionButton>(R.id.misc_editorial_button).context, R.drawable.custom_activity_info_qrcode)
                else -> ContextCompat.getDrawable(requireView().findViewById<FloatingActionButton>(R.id.misc_editorial_button).context, R.drawable.custom_activity_info_button)
            }
        )
    }

    /**
     * Blanks the button icon and shows the overlay while a submission is in flight.
     */
    private fun showProgress() {
        requireView().findViewById<FloatingActionButton>(R.id.misc_editorial_button).setImageDrawable(ContextCompat.getDrawable(requireView().findViewById<FloatingActionButton>(R.id.misc_editorial_button).context, R.drawable.custom_activity_info_button_empty))
        requireView().findViewById<FrameLayout>(R.id.misc_editorial_progress).visibility = View.VISIBLE
    }

    /**
     * Starts fresh reads of user and organisation statistics on IO scopes. The callbacks are
     * empty, so nothing in this fragment uses the results.
     */
    private fun refreshUserAndOrgStats() {
        ReadCurrentUserStatistics(
            ReadEntityCallback<UserStatistics> {},
            CoroutineScope(Dispatchers.IO),
            CoroutineScope(Dispatchers.Main),
            userStatisticsRepository,
            LastSynced,
            LastFailure,
            true
        ).perform()

        ReadOrganisationStatistics(
            ReadEntityCallback<OrganisationStatistics> {},
            CoroutineScope(Dispatchers.IO),
            CoroutineScope(Dispatchers.Main),
            organisationStatisticsRepository,
            LastSynced,
            LastFailure,
            true
        ).perform()
    }

    /**
     * Callers here pass no seconds, so it stays null. Progress is shown before the request, and
     * the outcome goes to addActivityCallback, which hides it again.
     */
    private fun addCustomActivity(
        seconds: Long? = null
    ) {
        if (!isAdded) return
        showProgress()
        AddCustomActivity(
            spec,
            mActivityRepository,
            lifecycleScope,
            CoroutineScope(Dispatchers.IO),
            LastAdded,
            addActivityCallback,
            seconds
        ).perform()
    }

    /**
     * requireArguments throws if newInstance was bypassed and no bundle was set.
     */
    private fun loadArguments() {
        categorySlug = requireArguments().getString(CATEGORY_SLUG)
        activityId = requireArguments().getLong(ACTIVITY_ID, 0L)
    }

    /**
     * The web view is resumed and spec re-read on every start, so the completed state and texts
     * reflect the database after returning to this screen.
     */
    override fun onStart() {
        super.onStart()
        requireView().findViewById<WebView>(R.id.title_and_web_webview).onResume()
        requireView().findViewById<WebView>(R.id.title_and_web_webview).resumeTimers()
        bindData()
    }

    override fun onStop() {
        super.onStop()
        // pauseTimers pauses JavaScript timers for all WebViews in the process, not only this one;
        // onStart resumes them.
        requireView().findViewById<WebView>(R.id.title_and_web_webview).onPause()
        requireView().findViewById<WebView>(R.id.title_and_web_webview).pauseTimers()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) = inflater.inflate(R.layout.customactivityinfo_fragment, container, false)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        loadArguments()
    }

    /**
     * The safe cast leaves listener null for hosts that do not implement Listener.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        listener = activity as? Listener
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    /**
     * Listeners, the repository and the web view client are all set before onStart calls bindData.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupListeners()
        initRepository()
        setupWebView()
    }

    /**
     * Rebuilt each time the view is created, using the shared Room database and the activity web
     * client.
     */
    private fun initRepository() {
        mActivityRepository = TransactionRepository(
            AuthStorageService,
            WebClient.forActivity,
            App.room
        )
    }
}
