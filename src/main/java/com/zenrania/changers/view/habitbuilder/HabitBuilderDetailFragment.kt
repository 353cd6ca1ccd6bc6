/*
 * Shows the detail screen for one habit and lets the user record its linked custom activity.
 * bindData loads the habit and its activity spec from Room on a background coroutine, then fills
 * the title, rewards, CO2 savings, reminder fields, images and an HTML editorial web view on the
 * main thread. The action button either hands off to a QR scanner through the host Listener or
 * asks for confirmation or a duration, then submits through AddCustomActivity. That callback
 * refreshes statistics and shows a reward prompt chosen from the spec's CO2, recoins and category.
 * Arguments must be read in onCreate before onStart runs bindData, and reminder switch toggles go
 * to the shared HabitsViewModel, whose updates are copied back into the cached habit.
 */
package com.zenrania.changers.view.habitbuilder

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import com.applanga.android.Applanga
import com.zenrania.changers.BuildConfig
import com.zenrania.changers.R
import com.zenrania.changers.app.App
import com.zenrania.changers.data.repository.activity.TransactionRepository
import com.zenrania.changers.data.storage.couchbase.LastFailure
import com.zenrania.changers.data.storage.couchbase.LastSynced
import com.zenrania.changers.data.storage.room.AppDatabase
import com.zenrania.changers.data.viewmodel.habittracker.HabitsViewModel
import com.zenrania.changers.domain.model.activity.CreateCustomActivityResponse
import com.zenrania.changers.domain.model.activity.CustomActivitySpec
import com.zenrania.changers.domain.model.activity.HabitBuilder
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
import com.zenrania.changers.view.manualtracking.prompts.ActivityPrompt
import com.zenrania.changers.view.manualtracking.prompts.getNutritionPrompts
import com.zenrania.changers.view.manualtracking.prompts.getPreventionPrompts
import com.zenrania.changers.view.manualtracking.prompts.getRewardPrompt
import com.zenrania.changers.view.manualtracking.prompts.getSafetyPrompts
import com.zenrania.changers.view.manualtracking.prompts.getSportsPrompts
import com.zenrania.changers.view.manualtracking.prompts.getSustainabilityPrompts
import com.zenrania.changers.view.shared.DurationPickerDialog
import com.zenrania.changers.view.shared.ViewUtils
import com.zenrania.commonclient.shared.Formatter
import com.zenrania.commonclient.shared.Utils
import com.zenrania.commonclient.view.shared.ChromeClientWithFullScreenVideo
import coil.Coil
import coil.request.ImageRequest
import kotlinx.android.synthetic.main.fragment_habit_builder_detail.*
import kotlinx.android.synthetic.main.fragment_habit_builder_detail.view.*
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import java.io.Serializable
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean

/**
 * The hosting activity must implement Listener, because onAttach casts it.
 */
class HabitBuilderDetailFragment : BaseFragment() {

    /**
     * Built in initRepository on every onStart, so it exists before the action button can submit
     * an activity.
     */
    private lateinit var mActivityRepository: TransactionRepository

    /**
     * These three database fields are filled lazily with App.room inside background coroutines,
     * only when not yet initialized.
     */
    private lateinit var customActivityDatabase: AppDatabase
    private lateinit var habitDatabase: AppDatabase
    private lateinit var mSpecDatabase: AppDatabase

    /**
     * Taken from the arguments in onCreate; getLong yields 0 when the key is missing, so it is
     * non-null from then on.
     */
    internal var activityId: Long? = null

    private var categorySlug: String? = null
    internal val habitsViewModel: HabitsViewModel by activityViewModels()

    /**
     * habit and spec are written on an IO coroutine in bindData and read on the main thread when
     * binding views, clicking buttons and receiving callbacks.
     */
    internal var habitId: Long? = null
    internal var habit: HabitBuilder? = null
    internal var spec: CustomActivitySpec? = null

    /**
     * Receives the result of AddCustomActivity; both paths restore the button icon that
     * showProgress replaced.
     */
    private val addActivityCallback = object : AddCustomActivity.Callback {
        override fun onError(t: Throwable) {
            ErrorReportService.report(t)
            // The icon change in hideProgress touches views, so it is skipped once the fragment is
            // detached; the error is still reported.
            if (!isAdded) {
                return
            }
            hideProgress()
        }

        override fun onActivityCreated(customActivity: CreateCustomActivityResponse) {
            // Statistics are refreshed after every successful add, even when no prompt follows.
            refreshUserAndOrgStats()

            val recoins = spec?.recoins ?: 0.0
            val co2 = spec?.co2Avoided?.kg ?: 0.0
            // Example: recoins 0.0 and co2 0.0 means no reward prompt, only the button icon reset.
            if (recoins <= 0 && co2 <= 0) {
                if (isAdded) {
                    hideProgress()
                }
                return
            }

            // Guards the spec!! uses below against a spec that is missing at this point.
            spec ?: return

            ViewUtils.presentSafelyWithContext(this@HabitBuilderDetailFragment) {
                // CO2 takes precedence: recoins 5 with co2 0.3 kg shows the weight reward prompt
                // whatever the category. Otherwise the plain prompt is used when pretty prompts
                // are off, else the category slug picks the prompt, with unknown slugs falling
                // back to the plain one.
                val rewardsAlert = when {
                    co2 > 0.0 -> getRewardPrompt(translation, recoins, Weight(co2))
                    !BuildUtils.usePrettyPrompts() -> getRewardPrompt(translation, spec!!.recoins ?: 0.0)
                    else -> when (spec!!.categoryData?.slug) {
                        "sport" -> getSportsPrompts(translation, recoins)
                        "nutrition" -> getNutritionPrompts(translation, recoins)
                        "safety" -> getSafetyPrompts(translation, recoins)
                        "conscious_living" -> getSustainabilityPrompts(translation, recoins)
                        "medical" -> getPreventionPrompts(translation, recoins)
                        else -> getRewardPrompt(translation, spec!!.recoins ?: 0.0)
                    }
                }

                rewardsAlert.setupPromptLink {
                    val resultData = Intent()
                    resultData.putExtra("RESULT_TYPE", spec!!.categoryId as Serializable)
                }

                // Restores the button icon before the prompt appears.
                hideProgress()

                // If fragmentManager is null, the prompt is not shown.
                ViewUtils.presentSafelyWithContext(this@HabitBuilderDetailFragment) {
                    fragmentManager?.apply {
                        rewardsAlert.show(this, ActivityPrompt.TAG)
                    }
                }
            }
        }
    }
    /**
     * Set by bindData when it starts and cleared on every exit path, so an onStart during a
     * running bind does not start a second one.
     */
    private val isRefreshing = AtomicBoolean(false)

    internal var listener: Listener? = null

    /**
     * Callbacks to the host for closing this screen and opening the QR scanner.
     */
    interface Listener {
        fun onCloseHabitInfo()
        fun showScanQrCodeFragment()
    }

    /**
     * Called from onViewCreated, so the views exist.
     */
    private fun setupListeners() {
        requireView().habit_detail_close.setOnClickListener { listener?.onCloseHabitInfo() }

        requireView().misc_editorial_button.setOnClickListener {
            // A build without the scanner, or a spec not using QR codes, takes the confirmation
            // path. A spec that has not loaded yet counts as not using QR, because null != true.
            if (!BuildConfig.ENABLE_QRCODE_SCANNER || spec?.usesQrCode != true) {
                promptApprovedAdd()
                return@setOnClickListener
            }

            listener?.showScanQrCodeFragment()
        }
    }

    private fun bindData() {
        // getAndSet returns the previous value, so only the caller that flips false to true
        // continues.
        if (isRefreshing.getAndSet(true)) {
            return
        }
        // GlobalScope is not tied to the fragment's lifecycle, hence the isAdded checks here and
        // the safe-presentation wrapper below.
        GlobalScope.launch(Dispatchers.IO) {
            if (!isAdded) {
                isRefreshing.set(false)
                return@launch
            }

            if (!::mSpecDatabase.isInitialized) {
                mSpecDatabase = App.room
            }
            if (!::habitDatabase.isInitialized) {
                habitDatabase = App.room
            }

            // habitId is set in onCreate; a missing argument gives 0.
            habit = habitDatabase.habitBuilderDao().getHabit(habitId!!)

            spec = mSpecDatabase.customActivitySpecDao().getCustomActivitySpec(activityId!!)
            // A missing spec or habit closes the screen on the main thread, and the flag is
            // cleared first so a later bind can run.
            spec ?: run {
                isRefreshing.set(false)
                launch(Dispatchers.Main) { listener?.onCloseHabitInfo() }
                return@launch
            }

            habit ?: run {
                isRefreshing.set(false)
                launch(Dispatchers.Main) { listener?.onCloseHabitInfo() }
                return@launch
            }

            // All view binding runs through presentSafelyWithContext, since this code is reached
            // from a background coroutine.
            ViewUtils.presentSafelyWithContext(this@HabitBuilderDetailFragment) {
                // title
                misc_editorial_title.let {
                    Applanga.setText(it, spec?.name)
                }

                // button
                misc_editorial_button.let {
                    it.visibility = View.VISIBLE
                    // refreshButton picks the done, QR or default icon from the freshly loaded
                    // spec.
                    refreshButton()
                }

                // recoins
                if ((spec?.recoins ?: 0.0) > 0) {
                    misc_editorial_recoins.visibility = View.VISIBLE
                    misc_editorial_recoinsLabel.visibility = View.VISIBLE
                    // The amount has no decimals, and the plural label uses the truncated integer,
                    // so 2.7 recoins pick the plural form for 2.
                    Applanga.setText(misc_editorial_recoins, spec?.recoins?.let { Formatter.getFormattedNoDecimal(it) })
                    Applanga.setText(misc_editorial_recoinsLabel, spec?.recoins?.let {
                        translation.plural((R.plurals.coin_name), it.toInt())
                    })

                } else {
                    misc_editorial_recoins.let {
                        // INVISIBLE rather than GONE keeps the layout space of the hidden reward
                        // row.
                        it.visibility = View.INVISIBLE
                    }

                    misc_editorial_recoinsLabel.let {
                        it.visibility = View.INVISIBLE
                    }
                }

                // Co2 savings
                val co2Savings = spec?.co2Avoided?.kg ?: 0.0
                // Only a positive CO2 amount in kilograms shows the savings row; a null co2Avoided
                // counts as 0.
                if (co2Savings > 0) {
                    misc_editorial_co2.visibility = View.VISIBLE
                    misc_editorial_co2_savingsLabel.visibility = View.VISIBLE
                    Applanga.setText(misc_editorial_co2,
                        Utils.formattedWeight(translation, spec?.co2Avoided, WeightUnit.KG)
                    )
                    Applanga.setText(misc_editorial_co2_savingsLabel, translation.tr(R.string.co2_savings))
                } else {
                    misc_editorial_co2.visibility = View.INVISIBLE
                    misc_editorial_co2_savingsLabel.visibility = View.INVISIBLE
                }

                ca_reminder_notification.let {
                    Applanga.setText(it, translation.tr(R.string.habit_cell_header_notification))
                }

                habit_org.let {
                    Applanga.setText(it, translation.tr(R.string.app_name))
                }

                // A user reminder takes precedence over the organisation reminder. The else branch
                // leaves the time empty when there is no organisation reminder.
                if (habit!!.reminder!!.user != null) {
                    reminder_time.let {
                        Applanga.setText(it,
                            habit!!.reminder!!.user!!.time
                        )
                    }

                    // Both branches build the day text from the whole habit; only the time source
                    // differs.
                    reminder_day.let {
                        Applanga.setText(it,
                            HabitReminderDay.getDailyReminderText(
                                HabitReminderDay.getDailyReminder(habit!!),
                                translation
                            )
                        )
                    }

                } else {
                    reminder_time.let {
                        Applanga.setText(it,
                            habit!!.reminder!!.organisation?.time
                        )
                    }

                    reminder_day.let {
                        Applanga.setText(it,
                            HabitReminderDay.getDailyReminderText(
                                HabitReminderDay.getDailyReminder(habit!!),
                                translation
                            )
                        )
                    }
                }
                // The switch shows whether the user reminder is enabled, and a missing user
                // reminder shows as off.
                reminder_switch.isChecked = habit?.reminder?.user?.enabled ?: false

                // cell
                habit_image.let {
                    // Coil loads the habit icon asynchronously into the view.
                    Coil.imageLoader(it.context)
                        .enqueue(ImageRequest.Builder(it.context).data(habit?.icon).target(it).build())
                }
                Applanga.setText(habit_title_goal, habit?.reminderTitle)
                Applanga.setText(habit_title, habit?.reminderBody)

                // The organisation icon is always the app launcher icon.
                habit_orga_icon.let {
                    Coil.imageLoader(it.context)
                        .enqueue(ImageRequest.Builder(it.context).data(R.mipmap.ic_launcher).target(it).build())
                }

                // The editorial is loaded separately, reading the spec again from the database.
                bindWebViewContents()
                // Cleared only after the views are bound, so the next onStart can rebind.
                isRefreshing.set(false)

                // isPressed filters out programmatic changes such as the isChecked assignment
                // above, so only touches create or delete reminders.
                reminder_switch.setOnCheckedChangeListener { _, isChecked: Boolean ->
                    if (reminder_switch.isPressed) {
                        if (isChecked) {
                            // create reminder for logged in user
                            val organisationReminder = habit?.reminder?.organisation ?: return@setOnCheckedChangeListener
                            // Turning the switch on copies the organisation reminder into a user
                            // reminder; without an organisation reminder nothing happens.
                            habitsViewModel.setReminder(habit!!.id, organisationReminder)

                        } else {
                            // delete reminder for logged in user
                            val userReminderId = habit?.reminder?.user?.id ?: return@setOnCheckedChangeListener
                            // Turning it off needs the existing user reminder's id; without one
                            // nothing happens.
                            habitsViewModel.deleteReminder(userReminderId, habit!!.id)
                        }
                    }
                }
            }
        } // end coroutine

        // Keeps the cached habit's user reminder in step with view model updates for this habit,
        // so later switch toggles see the current reminder id.
        habitsViewModel.updatedItem.observe(viewLifecycleOwner, { updatedHabit: HabitBuilder? ->
            if (updatedHabit?.id == habitId) {
                habit?.reminder?.user = updatedHabit?.reminder?.user
            }
        })
    }

    /**
     * Reads the spec's editorial HTML on IO, wraps it into a full page and loads it into the web
     * view once the fragment is resumed.
     */
    internal fun bindWebViewContents() {
        GlobalScope.launch(Dispatchers.IO) {
            // Reading the property makes sure the Couchbase instance is set up before the database
            // access below.
            App.couchbase // in case it wasn't set.

            if (!::customActivityDatabase.isInitialized) {
                customActivityDatabase = App.room
            }

            val editorial = customActivityDatabase.customActivitySpecDao().getCustomActivitySpec(activityId!!).editorial
            // A null or empty editorial leaves the web view untouched.
            if (TextUtils.isEmpty(editorial)) {
                return@launch
            }

            val contents = ViewUtils.completeHtmlFrom(editorial)
            // launchWhenResumed delays the load until the lifecycle reaches RESUMED, because this
            // coroutine is not on the main thread.
            lifecycleScope.launchWhenResumed {
                requireView().title_and_web_webview.apply {
                    // The content is passed as a UTF-8 HTML string with no base URL and no history
                    // URL.
                    loadDataWithBaseURL(null, contents, "text/html", "utf-8", null)
                    setHorizontalScrollBarEnabled(false)
                }
            }
        }
    }

    /**
     * Asks the user before recording the activity: a duration picker for specs that allow a
     * duration, otherwise a yes/no dialog.
     */
    private fun promptApprovedAdd() {
        if (!this@HabitBuilderDetailFragment.isAdded) {  // fragment no longer has my context.
            return
        }
        // The activity, not the fragment, serves as the themed context for the dialog.
        val context = activity ?: return
        if (requireActivity().isFinishing) {
            return
        }

        // The picker is created with the values 1 and 6000. The picked minutes are converted to
        // seconds, so 30 minutes is submitted as 1800.
        if (spec?.allowDuration == true) {
            val dialog = spec?.name?.let {
                DurationPickerDialog.newInstance(it,
                    translation.tr(R.string.activity_picker_how_long),
                    translation.tr(R.string.manual_entry_add_button),
                    1,
                    6000
                )
            }
            // The result listener is registered on childFragmentManager with this fragment as
            // lifecycle owner, before the dialog is shown.
            childFragmentManager.setFragmentResultListener("duration_picker_request", this) { _, result ->
                val pickedDuration = result.getInt("duration_picker_minutes")
                addCustomActivity(TimeUnit.MINUTES.toSeconds(pickedDuration.toLong()))
            }
            dialog?.show(childFragmentManager, "DurationPickerDialog")

        } else {
            // Confirming with yes submits the activity with no duration.
            val titled = Applanga.setTitle(
                AlertDialog.Builder(ContextThemeWrapper(context, R.style.AppTheme_AlertDialogStyle)),
                R.string.misc_prompt_confirm
            )
            val withMessage = Applanga.setMessage(titled,
                spec?.name?.let { translation.tr(R.string.misc_prompt_confirm_content, it) })
            val withPositive = Applanga.setPositiveButton(withMessage, translation.tr(R.string.action_yes)) { dialog, _ ->
                addCustomActivity(null)
                dialog.dismiss()
            }
            Applanga.setNegativeButton(withPositive, translation.tr(R.string.action_no)) { dialog, _ ->
                dialog.dismiss()
            }
                .show()
        }
    }


    /**
     * Hides the progress view when the page finishes loading and enables JavaScript and DOM
     * storage for the editorial content.
     */
    private fun setupWebView() {
        val unwrappedContext = activity ?: return

        requireView().title_and_web_webview.webChromeClient = object : ChromeClientWithFullScreenVideo(unwrappedContext) {
            override fun onProgressChanged(view: WebView, newProgress: Int) {
                super.onProgressChanged(view, newProgress)
                // A progress of 100 means the page is fully loaded, and only then is the progress
                // view removed.
                if (newProgress >= 100) {
                    ViewUtils.presentSafelyWithContext(this@HabitBuilderDetailFragment) {
                        misc_editorial_progress.visibility = View.GONE
                    }
                }
            }
        }

        requireView().title_and_web_webview.settings.javaScriptEnabled = true
        requireView().title_and_web_webview.settings.domStorageEnabled = true
    }

    /**
     * Busy state is shown only through the button icon, so hiding progress means recomputing the
     * normal icon.
     */
    internal fun hideProgress() {
        refreshButton()
    }


    /**
     * Icon priority: a done spec first, then the QR icon when the scanner is enabled and the spec
     * uses QR, else the default; a null spec gets the default.
     */
    internal fun refreshButton() {
        val icon = when {
            spec?.let { ViewUtils.isDone(it) } == true -> R.drawable.custom_activity_info_button_done
            BuildConfig.ENABLE_QRCODE_SCANNER && spec?.usesQrCode == true -> R.drawable.custom_activity_info_qrcode
            else -> R.drawable.custom_activity_info_button
        }

        misc_editorial_button.setImageDrawable(ContextCompat.getDrawable(misc_editorial_button.context, icon))
    }

    /**
     * Swaps in the empty button icon as the busy indicator while an add is in progress.
     */
    private fun showProgress() {
        misc_editorial_button.setImageDrawable(ContextCompat.getDrawable(misc_editorial_button.context, R.drawable.custom_activity_info_button_empty))
    }

    /**
     * Both reads use callbacks that ignore the result, so they are run only for their effect on
     * the statistics repositories.
     */
    internal fun refreshUserAndOrgStats() {
        ReadCurrentUserStatistics(
            ReadEntityCallback { _: UserStatistics -> },
            CoroutineScope(Dispatchers.IO),
            CoroutineScope(Dispatchers.Main),
            userStatisticsRepository,
            LastSynced,
            LastFailure,
            true,
            false
        ).perform()

        ReadOrganisationStatistics(
            ReadEntityCallback { _: OrganisationStatistics -> },
            CoroutineScope(Dispatchers.IO),
            CoroutineScope(Dispatchers.Main),
            organisationStatisticsRepository,
            LastSynced,
            LastFailure,
            true,
            false
        ).perform()
    }


    /**
     * duration is in seconds, or null when the confirmation dialog was used.
     */
    private fun addCustomActivity(duration: Long?) {
        if (!isAdded) {
            return
        }

        // The busy icon is set before submitting; addActivityCallback resets it.
        showProgress()

        // Without a loaded spec nothing is submitted.
        if (spec != null) {
            // The result arrives through addActivityCallback.
            AddCustomActivity(spec!!, mActivityRepository, lifecycleScope, CoroutineScope(Dispatchers.IO), LastAdded, addActivityCallback, duration).perform()
        }
    }

    private fun initRepository() {
        mActivityRepository = TransactionRepository(AuthStorageService, WebClient.forActivity, App.room)
    }

    private fun loadArguments() {
        // A missing id becomes 0, which bindData then looks up as is.
        habitId = requireArguments().getLong(HABIT_ID, 0L)
        activityId = requireArguments().getLong(ACTIVITY_ID, 0L)
    }

    /**
     * WebView.resumeTimers and pauseTimers act on all WebViews in the process, and here they are
     * paired with onStart and onStop. The screen is rebound on every start.
     */
    override fun onStart() {
        super.onStart()
        requireView().title_and_web_webview.onResume()
        requireView().title_and_web_webview.resumeTimers()

        initRepository()
        bindData()
    }

    override fun onStop() {
        super.onStop()
        requireView().title_and_web_webview.onPause()
        requireView().title_and_web_webview.pauseTimers()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_habit_builder_detail, container, false)
    }

    /**
     * Arguments are read here so the ids are set before onStart calls bindData.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        loadArguments()
    }

    /**
     * Cleared so listener calls after detach do nothing.
     */
    override fun onDetach() {
        super.onDetach()

        listener = null
    }

    companion object {
        private const val HABIT_ID = "habit_id"
        private const val ACTIVITY_ID = "activity_id"

        /**
         * The habit's actionId is stored as the activity id used to load its custom activity spec.
         */
        fun newInstance(habit: HabitBuilder): HabitBuilderDetailFragment {

            return HabitBuilderDetailFragment().apply {
                arguments = Bundle().apply {
                    putLong(HABIT_ID, habit.id)
                    putLong(ACTIVITY_ID, habit.actionId)

                }
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A host activity that does not implement Listener causes a ClassCastException here.
        listener = activity as Listener
    }

    private fun onAttachToParentFragment(fragment: Fragment?) {
        try {
            // A failed cast is rethrown with a message naming the fragment.
            listener = fragment as Listener
        } catch (e: ClassCastException) {
            throw ClassCastException("$fragment must implement Listener")
        }
    }

    /**
     * Click handlers and web view setup need the inflated view, and onStart runs after this.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupListeners()
        setupWebView()
    }

}
