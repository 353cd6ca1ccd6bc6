/*
 * Shows one custom activity, loaded from the local Room database by the id passed in the fragment
 * arguments. The screen shows its name, coin reward, CO2 saving and an HTML editorial in a
 * WebView, and the bar and close icon are tinted with the category's primary color. onCreate reads
 * the arguments and onViewCreated wires clicks, the repository and the WebView. Each onStart
 * reloads the spec on an IO coroutine and binds it on the UI, with an atomic flag so fetches do
 * not overlap. The action button either asks the host to open a QR scanner or confirms and submits
 * the activity; on success the statistics are refreshed and a reward prompt is shown.
 */
package com.zenrania.changers.view.shared

import android.content.Context
import android.content.Intent
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Bundle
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
import androidx.lifecycle.lifecycleScope

import android.text.TextUtils

import com.zenrania.changers.BuildConfig
import com.zenrania.changers.R
import com.zenrania.changers.app.App
import com.zenrania.changers.data.repository.activity.TransactionRepository
import com.zenrania.changers.data.storage.couchbase.LastFailure
import com.zenrania.changers.data.storage.couchbase.LastSynced
import com.zenrania.changers.data.storage.room.AppDatabase
import com.zenrania.changers.domain.model.activity.CreateCustomActivityResponse
import com.zenrania.changers.domain.model.activity.CustomActivitySpec
import com.zenrania.changers.domain.model.shared.Weight
import com.zenrania.changers.domain.model.shared.WeightUnit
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
import com.zenrania.changers.view.challenge.BaseFragment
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
import com.zenrania.commonclient.shared.Formatter
import com.zenrania.commonclient.shared.Utils
import com.zenrania.commonclient.view.shared.ChromeClientWithFullScreenVideo
import com.google.android.material.floatingactionbutton.FloatingActionButton

import java.io.Serializable
import java.util.concurrent.atomic.AtomicBoolean

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class CustomActivityInfoFragment : BaseFragment() {
    private var toolbar: Toolbar? = null
    /**
     * Built in initRepository from onViewCreated, and read only by addCustomActivity, so a
     * submission can only happen once the view exists.
     */
    private lateinit var mActivityRepository: TransactionRepository
    /**
     * Filled with App.room by bindWebViewContents on first use; mSpecDatabase is filled the same
     * way by bindData.
     */
    lateinit var database: AppDatabase
    lateinit var mSpecDatabase: AppDatabase
    /**
     * Assigned only when bindData finds the record; the click handler, refreshButton, the confirm
     * dialog and addActivityCallback all read it, so they rely on a completed fetch.
     */
    lateinit var spec: CustomActivitySpec
    var categorySlug: String? = null
    var activityId: Long? = null
    var listener: Listener? = null

    /**
     * Callbacks to the host activity, which onAttach obtains by casting its context.
     */
    interface Listener {
        fun onCloseCustomActivityInfo()
        fun onCustomActivityAdded(categoryId: Long)
        fun showScanQrCodeFragment()
    }

    companion object {
        /**
         * Bundle keys written by newInstance and read back by loadArguments.
         */
        private const val CATEGORY_SLUG = "category_id"
        private const val ACTIVITY_ID = "activity_id"

        /**
         * @param activity the activity the fragment will present.
         * @return the built fragment.
         */
        fun newInstance(activity: CustomActivitySpec): CustomActivityInfoFragment {
            val fragment = CustomActivityInfoFragment()
            val args = Bundle()
            // Only non-null values are stored; a missing slug reads back as null and a missing id
            // as 0L in loadArguments.
            activity.categoryData?.slug?.let {
                args.putString(CATEGORY_SLUG, it)
            }

            activity.id?.let {
                args.putLong(ACTIVITY_ID, it)
            }

            // Keeping the values in arguments lets the system recreate the fragment with the same
            // slug and id.
            fragment.arguments = args
            return fragment
        }
    }

    override fun onStart() {
        super.onStart()
        // WebView timers are paused and resumed for every WebView in the process, so onStop and
        // onStart pair them to keep the editorial's scripts stopped while hidden.
        requireView().findViewById<WebView>(R.id.title_and_web_webview).onResume()
        requireView().findViewById<WebView>(R.id.title_and_web_webview).resumeTimers()
        // Runs on every start, so returning to the screen reloads the spec and redraws it.
        bindData()
    }

    override fun onStop() {
        super.onStop()
        requireView().findViewById<WebView>(R.id.title_and_web_webview).onPause()
        requireView().findViewById<WebView>(R.id.title_and_web_webview).pauseTimers()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.customactivityinfo_fragment, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Read before any view exists, so activityId is set by the time onStart triggers bindData.
        loadArguments()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A host that does not implement Listener makes this cast throw at attach time.
        listener = context as Listener
    }

    override fun onDetach() {
        super.onDetach()
        // Cleared so callbacks that arrive after detach reach null and do nothing.
        listener = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Listeners and the repository are set before the user can tap the button, and the WebView
        // client is set before onStart loads any content.
        setupListeners()
        initRepository()
        setupWebView()
    }

    private fun setupListeners() {
        requireView().findViewById<StyleableImageButton>(R.id.customActivityInfo_close).setOnClickListener {
            listener?.onCloseCustomActivityInfo()
        }
        requireView().findViewById<FloatingActionButton>(R.id.misc_editorial_button).setOnClickListener {
            // The QR path needs both the build flag and the spec's opt-in; a null usesQrCode
            // counts as false.
            if (BuildConfig.ENABLE_QRCODE_SCANNER && spec.usesQrCode == true) {
                listener?.showScanQrCodeFragment()
            } else {
                promptApprovedAdd()
            }
        }
    }

    /**
     * Set while a fetch and its UI binding are in progress, shared by every bindData call.
     */
    private val isRefreshing: AtomicBoolean = AtomicBoolean(false)

    private fun bindData() {
        // getAndSet makes only the first caller start a fetch; the flag is cleared on the early
        // returns and at the end of the UI block below.
        if (isRefreshing.getAndSet(true)) return

        GlobalScope.launch(Dispatchers.IO) {
            // The fragment can be detached before the coroutine starts; resetting the flag lets
            // the next onStart try again.
            if (!isAdded) {
                isRefreshing.set(false)
                return@launch
            }

            if (!::mSpecDatabase.isInitialized) {
                mSpecDatabase = App.room
            }

            // The query runs on the IO dispatcher; activityId was set in onCreate and is 0L when
            // the argument was absent.
            val fetchedSpec = mSpecDatabase.customActivitySpecDao().getCustomActivitySpec(
                activityId!!
            )

            // When the record is gone, the flag is reset and the host is asked to close this
            // screen instead of binding anything.
            if (fetchedSpec == null) {
                isRefreshing.set(false)
                listener?.onCloseCustomActivityInfo()
                return@launch
            }

            spec = fetchedSpec


            // The view work runs inside ViewUtils.presentSafelyWithContext, which hands the block
            // a Context.
            ViewUtils.presentSafelyWithContext(this@CustomActivityInfoFragment) { ctx ->
                requireView().findViewById<StyleableTextView>(R.id.misc_editorial_title).text = spec.name
                val button: FloatingActionButton = requireView().findViewById(R.id.misc_editorial_button)
                button.visibility = View.VISIBLE
                // The tint color is chosen from the category slug taken from the arguments, not
                // from the fetched spec.
                val color = ViewUtils.primaryColor(ctx, categorySlug)
                // Tint it
                val bar = requireView().findViewById<StyleableConstraintLayout>(R.id.misc_editorial_bar)
                val background = bar.background
                if (background != null) {
                    // MULTIPLY scales each channel of the existing background by the color, so its
                    // shape and shading survive: a white pixel becomes exactly the color and a
                    // black one stays black.
                    background.colorFilter = PorterDuffColorFilter(color, PorterDuff.Mode.MULTIPLY)
                } else {
                    requireView().findViewById<StyleableConstraintLayout>(R.id.misc_editorial_bar).setBackgroundColor(color)
                }

                val closeIcon = ContextCompat.getDrawable(ctx, R.drawable.crosswhite)
                // Drawables from one resource share state, so mutate keeps this tint from
                // spreading to other users of the same icon.
                closeIcon?.mutate()?.let { drawable ->
                    DrawableCompat.setTint(drawable, color)
                    requireView().findViewById<StyleableImageButton>(R.id.customActivityInfo_close).setImageDrawable(drawable)
                }

                // Now that spec is set, the button icon can reflect done or QR state.
                refreshButton()

                // Coins show only when positive; null or 0 hides both views with INVISIBLE, which
                // keeps their layout space.
                if (spec.recoins != null && spec.recoins!! > 0) {
                    requireView().findViewById<StyleableTextView>(R.id.misc_editorial_recoins).visibility = View.VISIBLE
                    requireView().findViewById<StyleableTextView>(R.id.misc_editorial_recoinsLabel).visibility = View.VISIBLE
                    requireView().findViewById<StyleableTextView>(R.id.misc_editorial_recoins).text =
                        Formatter.getFormattedNoDecimal(spec.recoins!!)
                    requireView().findViewById<StyleableTextView>(R.id.misc_editorial_recoinsLabel).text =
                        translation.plural(R.plurals.coin_name, spec.recoins!!.toInt())
                } else {
                    requireView().findViewById<StyleableTextView>(R.id.misc_editorial_recoins).visibility = View.INVISIBLE
                    requireView().findViewById<StyleableTextView>(R.id.misc_editorial_recoinsLabel).visibility = View.INVISIBLE
                }
                // A null CO2 value counts as 0.0, which hides the CO2 row.
                if ((spec.co2Avoided?.kg ?: 0.0) > 0.0) {
                    requireView().findViewById<StyleableTextView>(R.id.misc_editorial_co2).visibility = View.VISIBLE
                    requireView().findViewById<StyleableTextView>(R.id.misc_editorial_co2_savingsLabel).visibility = View.VISIBLE
                    requireView().findViewById<StyleableTextView>(R.id.misc_editorial_co2).text =
                        Utils.formattedWeight(translation, spec.co2Avoided, WeightUnit.KG)
                    requireView().findViewById<StyleableTextView>(R.id.misc_editorial_co2_savingsLabel).text = translation.tr(R.string.co2_savings)
                } else {
                    requireView().findViewById<StyleableTextView>(R.id.misc_editorial_co2).visibility = View.INVISIBLE
                    requireView().findViewById<StyleableTextView>(R.id.misc_editorial_co2_savingsLabel).visibility = View.INVISIBLE
                }

                // Loads the editorial separately; that method queries the record again rather than
                // reading spec.
                bindWebViewContents()

                // Cleared after the views are bound, so an onStart during this block does not
                // start a second fetch.
                isRefreshing.set(false)
            }
        }
    }

    internal fun bindWebViewContents() {
        // The spinner is shown before loading and hidden either here once content is set or by
        // onProgressChanged at 100.
        requireView().findViewById<FrameLayout>(R.id.misc_editorial_progress).visibility = View.VISIBLE
        GlobalScope.launch(Dispatchers.IO) {
            if (!::database.isInitialized) {
                database = App.room
            }
            // Runs on IO and queries the same record as bindData.
            val customActivity = database.customActivitySpecDao().getCustomActivitySpec(
                activityId!!
            )!!
            val editorial = customActivity.editorial
            // TextUtils.isEmpty is true for both null and "", so in either case nothing is loaded
            // into the WebView.
            if (!TextUtils.isEmpty(editorial)) {
                val preparedHtml = ViewUtils.completeHtmlFrom(editorial)
                // Defers the WebView calls until the fragment is resumed and runs them on the main
                // thread.
                lifecycleScope.launchWhenResumed {
                    requireView().findViewById<WebView>(R.id.title_and_web_webview).loadDataWithBaseURL(null, preparedHtml, "text/html", "utf-8", null)
                    requireView().findViewById<WebView>(R.id.title_and_web_webview).setHorizontalScrollBarEnabled(false)
                    requireView().findViewById<FrameLayout>(R.id.misc_editorial_progress).visibility = View.INVISIBLE
                }
            }
        }
    }

    /**
     * Asks for confirmation before submitting; a null name appears as an empty string in the
     * message.
     */
    protected fun promptApprovedAdd() {
        if (!isAdded) return
        activity?.let {
            // The theme wrapper applies the app's alert dialog style without changing the
            // activity's theme.
            AlertDialog.Builder(ContextThemeWrapper(activity, R.style.AppTheme_AlertDialogStyle))
                .setTitle(R.string.misc_prompt_confirm)
                .setMessage(translation.tr(R.string.misc_prompt_confirm_content, spec.name ?: ""))
                .setPositiveButton(translation.tr(R.string.action_yes)) { dialog, _ ->
                    addCustomActivity()
                    dialog.dismiss()
                }
                .setNegativeButton(translation.tr(R.string.action_no)) { dialog, _ ->
                    dialog.dismiss()
                }
                .show()
        }
    }


    private fun setupWebView() {
        activity?.let { act ->
            requireView().findViewById<WebView>(R.id.title_and_web_webview).let {
                // The custom chrome client keeps full-screen video support and also hides the
                // spinner once loading reaches 100 percent.
                it.webChromeClient = object : ChromeClientWithFullScreenVideo(act) {
                    override fun onProgressChanged(view: WebView, newProgress: Int) {
                        super.onProgressChanged(view, newProgress)
                        if (newProgress >= 100) ViewUtils.presentSafelyWithContext(this@CustomActivityInfoFragment) {
                            requireView().findViewById<FrameLayout>(R.id.misc_editorial_progress).visibility = View.GONE
                        }
                    }
                }
                // javascript
                it.settings.javaScriptEnabled = true
                it.settings.domStorageEnabled = true
            }
        }
    }


    /**
     * Passed to AddCustomActivity; it handles both the success and the error outcome of a
     * submission.
     */
    private val addActivityCallback = object : AddCustomActivity.Callback {
        override fun onActivityCreated(customActivity: CreateCustomActivityResponse) {
            // Statistics are refreshed on every success, even when no prompt follows.
            refreshUserAndOrgStats()

            val recoins: Double = spec.recoins ?: 0.0
            val co2e = spec.co2Avoided?.kg ?: 0.0

            // With no reward at all, for example 0 coins and 0 kg, only the progress is cleared
            // and no prompt appears.
            if (recoins <= 0 && co2e <= 0) {
                ViewUtils.presentSafelyWithContext(this@CustomActivityInfoFragment) { hideProgress() }
                return
            }

            ViewUtils.presentSafelyWithContext(this@CustomActivityInfoFragment) {
                // CO2 takes priority: 5 coins with 1.2 kg gives the reward prompt with a weight;
                // coins alone pick a category-specific prompt only when pretty prompts are
                // enabled, and unknown slugs fall back to the plain reward prompt.
                val prompt: ActivityPrompt = if (co2e > 0) {
                    getRewardPrompt(translation, recoins, Weight(co2e))
                } else {
                    if(!BuildUtils.usePrettyPrompts()) {
                        getRewardPrompt(translation, recoins)
                    } else {
                        when {
                            spec.categoryData?.slug == "nutrition" -> getNutritionPrompts(translation, recoins)
                            spec.categoryData?.slug == "sport" -> getSportsPrompts(translation, recoins)
                            spec.categoryData?.slug == "medical" -> getPreventionPrompts(translation, recoins)
                            spec.categoryData?.slug == "conscious_living" -> getSustainabilityPrompts(
                                translation,
                                recoins
                            )
                            spec.categoryData?.slug == "safety"-> getSafetyPrompts(translation, recoins)
                            else -> getRewardPrompt(translation, recoins)
                        }
                    }
                }
                // The prompt link reports the category to the host; when categoryId is null, no
                // callback is made.
                prompt.setupPromptLink {
                    Intent().putExtra("RESULT_TYPE", spec.categoryId as Serializable?)
                    spec.categoryId?.let {
                        listener?.onCustomActivityAdded(it)
                    }
                }

                // Restores the button icon, which showProgress had blanked, before the prompt
                // opens.
                hideProgress()
                ViewUtils.presentSafelyWithContext(this@CustomActivityInfoFragment) {
                    // When the fragment manager is null, for example after detach, the prompt is
                    // silently not shown.
                    fragmentManager?.let {
                        prompt.show(it, ActivityPrompt.TAG)
                    }
                }
            }
        }

        // The error is reported even after detach, but the views are touched only while the
        // fragment is still added.
        override fun onError(t: Throwable) {
            ErrorReportService.report(t)
            if (!isAdded) return
            hideProgress()
        }
    }

    /**
     * Reverses showProgress by hiding the spinner and recomputing the button icon.
     */
    internal fun hideProgress() {
        requireView().findViewById<FrameLayout>(R.id.misc_editorial_progress).visibility = View.INVISIBLE
        refreshButton()
    }

    /**
     * Picks the icon by priority: done wins over QR, and the QR icon needs both the build flag and
     * the spec's opt-in.
     */
    internal fun refreshButton() {
        requireView().findViewById<FloatingActionButton>(R.id.misc_editorial_button).setImageDrawable(
            ContextCompat.getDrawable(
                requireView().findViewById<FloatingActionButton>(R.id.misc_editorial_button).context,
                if (ViewUtils.isDone(spec)) {
                    R.drawable.custom_activity_info_button_done
                } else if (BuildConfig.ENABLE_QRCODE_SCANNER) {
                    if (spec.usesQrCode == true) {
                        R.drawable.custom_activity_info_qrcode
                    } else {
                        R.drawable.custom_activity_info_button
                    }
                } else {
                    R.drawable.custom_activity_info_button
                }
            )
        )
    }

    /**
     * Blanks the button icon and shows the spinner while a submission is in flight.
     */
    private fun showProgress() {
        requireView().findViewById<FloatingActionButton>(R.id.misc_editorial_button).setImageDrawable(
            ContextCompat.getDrawable(requireView().findViewById<FloatingActionButton>(R.id.misc_editorial_button).context, R.drawable.custom_activity_info_button_empty)
        )
        requireView().findViewById<FrameLayout>(R.id.misc_editorial_progress).visibility = View.VISIBLE
    }

    /**
     * Both reads get empty callbacks, so their results are not used here; they are started only
     * for their effect on the statistics repositories.
     */
    internal fun refreshUserAndOrgStats() {
        // refresh user stats
        ReadCurrentUserStatistics(ReadEntityCallback<UserStatistics> { }, CoroutineScope(Dispatchers.IO), CoroutineScope(Dispatchers.Main), userStatisticsRepository, LastSynced, LastFailure, true).perform()
        // refresh org stats
        ReadOrganisationStatistics(ReadEntityCallback<OrganisationStatistics> { }, CoroutineScope(Dispatchers.IO), CoroutineScope(Dispatchers.Main), organisationStatisticsRepository, LastSynced, LastFailure, true).perform()
    }

    /**
     * The spinner appears before the request starts; the lifecycle scope and an IO scope are
     * handed to the use case along with the callback.
     */
    private fun addCustomActivity() {
        if (!isAdded) return
        showProgress()
        AddCustomActivity(spec, mActivityRepository, lifecycleScope, CoroutineScope(Dispatchers.IO), LastAdded, addActivityCallback, 3000).perform()
    }

    private fun loadArguments() {
        categorySlug = requireArguments().getString(CATEGORY_SLUG)
        // getLong returns 0L when the key was never stored.
        activityId = requireArguments().getLong(ACTIVITY_ID, 0L)
    }

    private fun initRepository() {
        // Combines auth storage, the activity web client and the Room database for the submission
        // path.
        mActivityRepository = TransactionRepository(
            AuthStorageService,
            WebClient.forActivity,
            App.room
        )
    }
}
