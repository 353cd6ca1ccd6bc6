/*
 * Shows a home-screen card of daily walking steps: seven weekday progress circles when collapsed,
 * and a bar chart with 7-day, month and year step averages when expanded. Walking transactions for
 * the past year arrive through readStepsGoalActivitiesCallback, and the profile arrives through
 * ProfileViewModel; loadData runs once both are held, triggered by whichever arrives second.
 * loadData sums the steps per day on an IO thread into stepArray, derives a StepsGoalData, caches
 * it in DataManager, and then, once the fragment is resumed, passes fresh 14-day totals to
 * updateSteps. updateSteps rebuilds the displayed data, and present pushes it into the circles,
 * chart and average text; both methods lock stepArray while touching it.
 */
package com.zenrania.changers.view.stepsgoal

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.Typeface
import android.os.Bundle
import android.text.Spanned
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.transition.ChangeBounds
import androidx.transition.TransitionManager

import com.applanga.android.Applanga
import com.zenrania.changers.R
import com.zenrania.changers.data.storage.couchbase.LastFailure
import com.zenrania.changers.data.storage.couchbase.LastSynced
import com.zenrania.changers.data.viewmodel.ProfileViewModel
import com.zenrania.changers.data.web.shared.ServerConfig
import com.zenrania.changers.databinding.HomeStepsFragmentBinding
import com.zenrania.changers.domain.model.activity.Transaction
import com.zenrania.changers.domain.model.profile.Profile
import com.zenrania.changers.domain.model.theming.Colour
import com.zenrania.changers.domain.model.theming.Stylesheet
import com.zenrania.changers.domain.model.tracking.TransactionType
import com.zenrania.changers.domain.model.transaction.ReadTransactions
import com.zenrania.changers.domain.usecase.ReadEntity
import com.zenrania.changers.presentation.ExpandableFragment
import com.zenrania.changers.service.PreferencesService
import com.zenrania.changers.service.manager.DataManager
import com.zenrania.changers.view.customviews.StyleableTextView
import com.zenrania.changers.view.shared.FontCreatorImpl
import com.zenrania.changers.view.shared.lastOf
import com.zenrania.changers.view.shared.nameFrom
import com.zenrania.commonclient.shared.Formatter
import com.zenrania.commonclient.shared.Logger
import com.zenrania.commonclient.shared.Utils
import com.zenrania.commonclient.shared.removeSelf
import com.zenrania.commonclient.view.theming.IStyleable
import com.zenrania.commonclient.view.theming.Stylesheets
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.formatter.IAxisValueFormatter
import com.github.rahatarmanahmed.cpv.CircularProgressView

import dagger.hilt.android.AndroidEntryPoint

import java.util.ArrayList
import java.util.Arrays
import java.util.concurrent.atomic.AtomicBoolean

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.Days
import org.joda.time.LocalDate

@AndroidEntryPoint
class StepsGoalFragment : Hilt_StepsGoalFragment() {
    /**
     * Set in onCreateView; every method touching views assumes the view has been created.
     */
    private lateinit var binding: HomeStepsFragmentBinding
    /**
     * Latest non-null profile from ProfileViewModel. loadData needs it for the signup date, so
     * transaction results are only processed once it is set.
     */
    private var profile: Profile? = null
    /**
     * Latest transaction list from the callback, kept so that a profile arriving later can still
     * start loadData.
     */
    private var transactions: List<Transaction>? = null

    /**
     * Snapshot of what the card shows. lastWeekSteps and lastWeekColors are read as
     * lastWeekSteps[-day] for day offsets 0 (today) down to -6, and goal is the daily step target
     * from PreferencesService.
     */
    data class StepsGoalData(
        val lastWeekSteps: IntArray,
        val lastWeekColors: IntArray,
        val sevenDaysAverage: Double,
        val monthAverage: Double,
        val yearAverage: Double,
        val goal: Int
    )

    /**
     * Steps per day for the last 365 days, where slot 0 is today; written by loadData and
     * updateSteps under synchronized(stepArray).
     */
    private val stepArray = IntArray(DAYS_TO_SHOW)

    /**
     * Re-entry guard for updateSteps, so that two overlapping calls do not both rebuild and
     * present data.
     */
    private val isLoadingData = AtomicBoolean(false)
    /**
     * Last computed data, seeded from the DataManager cache so that a newly created fragment knows
     * it already has data and skips the progress bar. loadData compares against it to decide
     * whether a refresh is needed.
     */
    private var stepsGoalData: StepsGoalData? = DataManager.lastStepsGoalData
    /**
     * Data currently on screen. Until the first present it holds zero-filled 7-day arrays, with -1
     * as a marker for the averages and the goal.
     */
    private var stepsData: StepsGoalData = StepsGoalData(
        IntArray(DAYS_ON_SCREEN),
        IntArray(DAYS_ON_SCREEN),
        -1.0,
        -1.0,
        -1.0,
        -1
    )

    /**
     * Receives the result of the ReadTransactions call in loadTransactions. A fresh result and a
     * cached fallback are treated alike, and errors are only logged, so the card keeps whatever it
     * showed before.
     */
    private val readStepsGoalActivitiesCallback = object : ReadEntity.Callback<List<Transaction>> {
        override fun onSuccess(entity: List<Transaction>) {
            transactions = entity
            profile?.let { loadData(it, entity) }
        }
        override fun onCannotRefresh(throwable: Throwable, cachedVersion: List<Transaction>) {
            transactions = cachedVersion
            profile?.let { loadData(it, cachedVersion) }
        }
        override fun onError(throwable: Throwable) {
            Logger.e(StepsGoalFragment::class.simpleName, throwable)
        }
    }

    /**
     * Shared with the host activity, so the profile comes from the same ViewModel instance the
     * activity uses.
     */
    private val profileViewModel: ProfileViewModel by activityViewModels()

    /**
     * Application context kept from onAttach, for the IO-thread work in loadData and colorsFrom
     * that may finish after the fragment detaches.
     */
    private var appContext: Context? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        appContext = context.applicationContext
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = HomeStepsFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Order matters: addWeekdays must create the child views before updateWeekdays reads them by
     * index. The observers are registered before loadTransactions, so a quick result cannot miss
     * the profile.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        loadStrings()
        addWeekdays()
        updateWeekdays()
        setChartAppearance()
        tintProgressBar()
        setupListeners()
        observeViewModels()
        loadTransactions()
    }

    private fun observeViewModels() {
        // The observer is tied to viewLifecycleOwner, so it stops when the view is destroyed. Each
        // new profile recomputes the data if transactions have already arrived.
        profileViewModel.profile.observe(viewLifecycleOwner, Observer { newProfile ->
            if (newProfile != null) {
                profile = newProfile
                transactions?.let { loadData(newProfile, it) }
            }
        })
    }

    /**
     * Hides the chart details and shows the weekday circles. When animated, the bounds change of
     * the parent layout is eased over 1000 ms. Nothing happens once the fragment has no context.
     */
    override fun collapse(animate: Boolean) {
        context?.let {
            if (animate) {
                val root: ViewGroup? = parentLayout()
                val transition = ChangeBounds().apply {
                    interpolator = AccelerateDecelerateInterpolator()
                    duration = 1000
                }
                root?.let { TransitionManager.beginDelayedTransition(root, transition) }
            }
            binding.stepsDetails.visibility = View.GONE
            binding.stepsWeekdaysLayout.visibility = View.VISIBLE
            binding.stepsGoalExpandIcon.animate().rotation(0f)
            expandListener?.onCollapse(this)
        }
    }

    /**
     * Mirror of collapse: shows the details, hides the circles, turns the arrow icon 180 degrees
     * and, when animated, also replays the chart's bar animation.
     */
    override fun expand(animate: Boolean) {
        val root: ViewGroup? = parentLayout()
        if (animate) {
            root?.let {
                val transition = ChangeBounds().apply {
                    interpolator = AccelerateDecelerateInterpolator()
                    duration = 1000
                }
                TransitionManager.beginDelayedTransition(root, transition)
            }
            binding.stepsBarChart.animateXY(1000, 1000)
        }
        binding.stepsDetails.visibility = View.VISIBLE
        binding.stepsWeekdaysLayout.visibility = View.GONE
        binding.stepsGoalExpandIcon.animate().rotation(180f)
        expandListener?.onExpand(this)
    }

    override fun rootView(): View {
        return binding.viewStepsGoalCard
    }

    /**
     * Can be called repeatedly, from the callback and from each profile change. The progress bar
     * appears only on the first load, so that cached data stays visible during later reloads.
     */
    fun loadData(profile: Profile, activities: List<Transaction>) {
        if (!hasData()) {
            showProgressBar()
        }

        // This runs on an IO thread, so the context used below is the application context kept
        // from onAttach, which stays usable after the fragment detaches.
        GlobalScope.launch ( Dispatchers.IO ) {
            synchronized(stepArray) {
            val today = LocalDate.now()
            // The loop visits the DAYS_TO_SHOW dates up to today that loadTransactions read, so
            // every stepArray slot is written here. Slot 0 is today and slot i is i days back;
            // e.g. a date 3 days ago goes to stepArray[3].
            var dateInQuestion = today.minusDays(DAYS_TO_SHOW - 1)
            while (!dateInQuestion.isAfter(today)) {
                val other = Utils.nonStepCounterStepsAt(dateInQuestion, activities)
                val steps = Utils.stepCounterStepsAt(dateInQuestion, activities)
                val difference = Days.daysBetween(dateInQuestion, today)
                val index = difference.days
                if (0 <= index) {
                    if (index < stepArray.size) {
                        stepArray[index] = steps + other
                    }
                }
                dateInQuestion = dateInQuestion.plusDays(1)
            }

            // The user's age in days limits each average window; the minimum of 1 keeps the window
            // non-empty on the signup day. Example: a user who signed up 3 days ago passes min(7,
            // 3) = 3 to lastOf for the 7-day average.
            val userCreatedAt = profile.user.createdAt
            val fromSignupToToday = Days.daysBetween(DateTime(userCreatedAt, DateTimeZone.UTC), DateTime.now())
            val daysSinceSignup: Int = Math.max(fromSignupToToday.days, 1)

            val data = StepsGoalData(
                lastOf(stepArray, DAYS_ON_SCREEN),
                colorsFrom(lastOf(stepArray, DAYS_ON_SCREEN), lastOf(stepArray, DAYS_ON_SCREEN * 2)),
                average(lastOf(stepArray, Math.min(DAYS_ON_SCREEN, daysSinceSignup))),
                average(lastOf(stepArray, Math.min(daysThisMonth(), daysSinceSignup))),
                average(lastOf(stepArray, Math.min(daysThisYear(), daysSinceSignup))),
                PreferencesService(appContext ?: requireContext()).stepsGoal
            )
            Logger.logIfDebug(TAG, data.toString())
            val currentSteps = getLastSteps(activities)

            // The view is refreshed unless stored data exists with the same goal and its
            // lastWeekSteps equals currentSteps element by element. On refresh, the new data is
            // also written to DataManager so that later fragments start from it.
            if (!(stepsGoalData != null && stepsGoalData?.goal == data.goal && Arrays.equals(
                    stepsGoalData?.lastWeekSteps, currentSteps
                ))
            ) {
                stepsGoalData = data
                DataManager.lastStepsGoalData = stepsGoalData
                Logger.logIfDebug(TAG, "Will refresh view")
            } else {
                Logger.logIfDebug(TAG, "No need to refresh view")
                return@launch
            }

            // View work is deferred until the fragment is resumed and runs on the main thread,
            // because this coroutine runs on an IO thread.
            lifecycleScope.launchWhenResumed {
                hideProgressBar()
                updateSteps(currentSteps)
            }
            }
        }
    }

    /**
     * Builds one weekday circle per lastWeekSteps slot, with equal layout weight. It rebuilds from
     * scratch, so calling it again does not add duplicates.
     */
    private fun addWeekdays() {
        binding.stepsWeekdaysLayout.removeAllViews()
        val params = LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f)
        repeat(stepsData.lastWeekSteps.size) {
            val view = inflateDailyStepsView()
            view.removeSelf()
            binding.stepsWeekdaysLayout.addView(view, params)
        }
    }

    /**
     * Float comparison with a 1e-5 tolerance, used to tell a progress of zero from a small
     * positive one.
     */
    private fun areEqual(x: Float, y: Float): Boolean {
        return Math.abs(x - y) < EPSILON
    }

    /**
     * Returns 0.0 for a null or empty array instead of the NaN that average() gives on an empty
     * array.
     */
    fun average(array: IntArray?): Double {
        if (array == null || array.isEmpty()) {
            return 0.0
        }
        return array.average()
    }

    /**
     * day is a non-positive offset, 0 for today and -6 for six days ago, so the colour index is
     * -day.
     */
    private fun colorOf(day: Int): Int {
        return stepsData.lastWeekColors[-day]
    }

    /**
     * Gives one colour per entry of steps. Missed days get the not-reached colour, and reached
     * days cycle through seven streak colours by the streak length of the same index in
     * wholeStepsWindow, so the code reads steps[i] and wholeStepsWindow[i] as the same day.
     */
    fun colorsFrom(steps: IntArray, wholeStepsWindow: IntArray): IntArray {
        val colorsToUse = try {
            val colorMap = dailyGoalStyles()
            // The seven colours come from keys progress-bar-color-1 to 7 of the .daily-goal
            // stylesheet. If any key is missing, the !! throws and the whole set falls back to the
            // resource array.
            IntArray(7) { Colour.fromHex(colorMap["progress-bar-color-${it + 1}"]!!).asInt }
        } catch (e: Throwable) {
            (appContext ?: requireContext()).resources.getIntArray(R.array.daily_goal_colors)
        }

        // Length of the streak of reached goals ending at each day
        val streakLengths = IntArray(wholeStepsWindow.size)
        val colors = IntArray(steps.size)
        // The goal is read again from preferences rather than taken from a StepsGoalData, so the
        // colours follow the goal stored at the time of the call.
        val theGoal = PreferencesService(appContext ?: requireContext()).stepsGoal
        if (wholeStepsWindow[wholeStepsWindow.size - 1] >= theGoal) streakLengths[wholeStepsWindow.size - 1] = 1 else streakLengths[wholeStepsWindow.size - 1] = 0
        var filled = streakLengths[wholeStepsWindow.size - 1]
        // Walks from the end toward index 0. filled counts the consecutive reached entries from
        // the end, and any miss resets it. Example with goal 10000 and a window of [12000,
        // 11000, 15000, 10500]: streakLengths becomes [3, 2, 1, 1].
        var position = wholeStepsWindow.size - 2
        while (position >= 0) {
            if (wholeStepsWindow[position] < theGoal) {
                streakLengths[position] = 0
                filled = 0
            } else {
                streakLengths[position] = filled
                filled++
            }
            // Only the first steps.size positions get a colour; the rest of the window only feeds
            // the streak count.
            if (position < colors.size) {
                if (steps[position] < theGoal) {
                    colors[position] = try {
                        val colorMap = dailyGoalStyles()
                        Colour.fromHex(colorMap["progress-bar-expanded-color"]!!).asInt
                    } catch (e: Throwable) {
                        ContextCompat.getColor(appContext ?: requireContext(), R.color.step_goal_notreached)
                    }
                } else {
                    // The streak length wraps around the palette; with 7 colours, a streak of 8
                    // gives 8 % 7 = 1 and so the second colour.
                    colors[position] = colorsToUse[streakLengths[position] % colorsToUse.size]
                }
            }
            position--
        }
        return colors
    }

    /**
     * Day of month counting today. Example: on the 15th, 14 days have passed since the 1st, which
     * gives 15.
     */
    fun daysThisMonth() : Int {
        val today = LocalDate.now()
        val firstDayOfMonth = today.withDayOfMonth(1)
        val daysSoFar = Days.daysBetween(firstDayOfMonth, today)
        return daysSoFar.days + 1
    }

    /**
     * Day of year counting today. Example: on 1 February, 31 days have passed since 1 January,
     * which gives 32.
     */
    fun daysThisYear() : Int {
        val today = LocalDate.now()
        val firstDayOfYear = today.withDayOfYear(1)
        val daysSoFar = Days.daysBetween(firstDayOfYear, today)
        return daysSoFar.days + 1
    }

    /**
     * The x value is the day offset itself (0 for today, negative for past days), which is what
     * the x-axis formatter in setChartAppearance turns back into a label.
     */
    private fun entryFor(day: Int): BarEntry {
        val steps = stepsData.lastWeekSteps[-day]
        return BarEntry(day.toFloat(), steps.toFloat())
    }

    /**
     * The expand state is read from the view's visibility rather than stored in a field, so it can
     * never disagree with what is on screen.
     */
    private fun expandClicked() {
        if (expanded()) {
            collapse(true)
        } else {
            expand(true)
        }
    }

    private fun expanded(): Boolean {
        return binding.stepsDetails.visibility == View.VISIBLE
    }

    /**
     * Total steps for the 14 days ending today, where index 0 is today, summing step-counter and
     * other walking steps per day, with the same layout as stepArray.
     */
    fun getLastSteps(activities: List<Transaction>): IntArray {
        val dayCount = 14
        val output = IntArray(dayCount)
        for (day in 0 until dayCount) {
            val localDate = LocalDate.now().minusDays(day)
            val other = Utils.nonStepCounterStepsAt(localDate, activities)
            val steps = Utils.stepCounterStepsAt(localDate, activities)
            val total = steps + other
            output[day] = total
            Logger.logIfDebug(TAG, "STEPS[${localDate.toString("yyyy-MM-dd")}]: PEDOMETER $steps + OTHER: $other = $total")
        }
        return output
    }

    /**
     * True once any StepsGoalData exists, whether cached in DataManager or computed by loadData.
     */
    private fun hasData(): Boolean {
        return stepsGoalData != null
    }

    /**
     * The reverse of showProgressBar. Like it, it does nothing without a context, so it is
     * harmless after detach.
     */
    private fun hideProgressBar() {
        context?.let {
            binding.stepsWeekdaysLayout.visibility = View.VISIBLE
            binding.fragmentStepswidgetSteps.visibility = View.VISIBLE
            binding.stepsProgressbarLayout.visibility = View.INVISIBLE
        }
    }

    /**
     * Returns null when the stylesheet has no font-variant, letting callers keep the chart's own
     * typeface. An unknown variant falls back to regular.
     */
    fun typefaceFrom(stylesheet: Stylesheet): Typeface? {
        stylesheet["font-variant"]?.let {
            return when (it) {
                "medium" -> FontCreatorImpl.medium
                "regular" -> FontCreatorImpl.regular
                "bold" -> FontCreatorImpl.bold
                "regular_condensed" -> FontCreatorImpl.regular_condensed
                else -> FontCreatorImpl.regular
            }
        }
        return null
    }

    /**
     * A ViewHolder is stored in the view's tag here, and updateDailyStepsFor casts it back; any
     * child added to stepsWeekdaysLayout another way would break that cast.
     */
    private fun inflateDailyStepsView(): View{
        val view = View.inflate(context, R.layout.home_steps_daycircle, null)
        view.tag = ViewHolder(view)
        return view
    }

    private fun isToday(day: Int): Boolean {
        return day == 0
    }

    /**
     * The results go to readStepsGoalActivitiesCallback, and the request covers walking
     * transactions only, with an empty account list.
     */
    private fun loadTransactions() {
        val today = LocalDate.now()
        // Server-timezone date strings from DAYS_TO_SHOW - 1 days back (the year that the averages
        // cover) up to tomorrow, so today's walking transactions fall inside the range.
        val since: LocalDate = today.minusDays(DAYS_TO_SHOW - 1)
        val lowerBoundary: String =
            since.toDateTimeAtStartOfDay(ServerConfig.serverTimezone).toString("yyyy-MM-dd")
        val upperBoundary: String =
            today.plusDays(1).toDateTimeAtStartOfDay(ServerConfig.serverTimezone)
                .toString("yyyy-MM-dd")
        val activityTypes = listOf(
            TransactionType.ACTIVITY_WALKING.code
        )
        val account = emptyList<String>()
        ReadTransactions(
            readStepsGoalActivitiesCallback,
            CoroutineScope(Dispatchers.IO),
            lifecycleScope,
            transactionsRepo(),
            LastSynced,
            LastFailure,
            lowerBoundary,
            upperBoundary,
            activityTypes,
            account,
            false,
            false,
            false,
            false,
            false,
            false,
            true).perform()
    }

    private fun loadStrings() {
        Applanga.setText(binding.stepsAverageLabel, translation.tr(R.string.average_steps_past))
        Applanga.setText(binding.stepsChipWeek, translation.tr(R.string.seven_days))
    }

    /**
     * Each chip handler shows its own average and unchecks the other two chips, so they act as a
     * single choice.
     */
    private fun monthCheckedChanged() {
        Applanga.setText(binding.stepsAverageCount, Formatter.getFormattedNoDecimal(stepsData.monthAverage))
        binding.stepsChipYear.isChecked = false
        binding.stepsChipWeek.isChecked = false
    }

    private fun openStepsGoalSettings() {
        activity?.let {
            it.startActivity(StepsGoalSettingsActivity.newIntent(it))
        }
    }

    /**
     * Swaps in the new data first, because updateAverage and updateWeekdays both read stepsData.
     */
    private fun present(data: StepsGoalData) {
        stepsData = data
        updateChartWithData(data)
        updateAverage()
        updateWeekdays()
    }

    /**
     * One-time chart styling: no legend, description, borders or touch; both y axes start at 0,
     * and the left axis is hidden.
     */
    private fun setChartAppearance() {
        val rightAxis = binding.stepsBarChart.axisRight
        val leftAxis = binding.stepsBarChart.axisLeft
        val xAxis = binding.stepsBarChart.xAxis
        val legend = binding.stepsBarChart.legend
        legend.isEnabled = false
        binding.stepsBarChart.setFitBars(true)
        binding.stepsBarChart.setDrawMarkers(true)
        binding.stepsBarChart.description.isEnabled = false
        binding.stepsBarChart.setDrawBorders(false)
        binding.stepsBarChart.setDrawGridBackground(false)
        binding.stepsBarChart.setTouchEnabled(false)
        xAxis.position = XAxis.XAxisPosition.BOTTOM
        xAxis.setDrawGridLines(false)
        xAxis.setDrawAxisLine(false)
        val style = Stylesheets[".daily-goal-graph-day"]
        style["text-size"]?.let {
            val fontSize = it.toFloat()
            context?.let { context ->
                val adjustedFontSize = IStyleable.adjustedFontSize(fontSize, context)
                xAxis.textSize = adjustedFontSize
                binding.stepsBarChart.setExtraBottomOffset(adjustedFontSize)
            }
        }
        xAxis.setAvoidFirstLastClipping(true)
        style["text-color"]?.let {
            val color = Colour.fromHex(it).asInt
            xAxis.textColor = color
            rightAxis.textColor = color
            leftAxis.textColor = color
        }
        typefaceFrom(style)?.let {
            xAxis.typeface = it
        }
        // Set after the stylesheet colour, so the x-axis labels end up gray_77 whenever there is a
        // context.
        context?.let {
            xAxis.textColor = ContextCompat.getColor(it, R.color.gray_77)
        }
        xAxis.setDrawLabels(true)
        // Turns the day offset used as the x value into a label: the translated "today" text for
        // 0, and nameFrom for past days.
        xAxis.valueFormatter = IAxisValueFormatter { value, axis ->
            val day = value.toInt()
            if (isToday(day)) {
                today().toString()
            }
            else{
                nameFrom(day, requireContext())
            }
        }
        leftAxis.axisMinimum = 0f
        rightAxis.axisMinimum = 0f
        rightAxis.setDrawGridLines(false)
        rightAxis.setDrawAxisLine(false)
        rightAxis.setDrawLabels(false)
        rightAxis.setDrawZeroLine(false)
        rightAxis.removeAllLimitLines()
        rightAxis.valueFormatter = IAxisValueFormatter { value, axis ->
            Formatter.getFormattedNoDecimal(value)
        }
        leftAxis.isEnabled = false
    }

    /**
     * Replaces each circle's layout params on every update with wrap width, full height and weight
     * 1, so the seven children share the row.
     */
    private fun setViewWeight(childView: View) {
        childView.layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.MATCH_PARENT,
            1f
        )
    }

    /**
     * The year chip shows the current four-digit year and the month chip the capitalised full
     * month name, both formatted at setup time.
     */
    private fun setupListeners() {
        binding.stepsGoalExpandIcon.setOnClickListener { expandClicked() }
        val year = DateTime.now().toString("yyyy")
        Applanga.setText(binding.stepsChipYear, year)
        binding.stepsChipYear.setOnClickListener { yearCheckedChanged() }
        binding.stepsChipWeek.setOnClickListener { sevenDaysCheckedChanged() }
        val month = DateTime.now().toString("MMMM").capitalize()
        Applanga.setText(binding.stepsChipMonth, month)
        binding.stepsChipMonth.setOnClickListener { monthCheckedChanged() }
        binding.stepsGoalSettingsIcon.setOnClickListener { openStepsGoalSettings() }
    }

    /**
     * Past days are drawn at half opacity (0.5), and today's label at full opacity (1.0).
     */
    private fun setupPastDay(day: Int, viewHolder: ViewHolder) {
        val style = Stylesheets[".daily-goal-graph-day"]
        StyleableTextView.applyStylesTo(viewHolder.label, style)
        viewHolder.label.alpha = PAST_DAY_ALPHA
        Applanga.setText(viewHolder.label, nameFrom(day, requireContext()))
    }

    private fun setupToday(viewHolder: ViewHolder) {
        val style = Stylesheets[".daily-goal-graph-day"]
        StyleableTextView.applyStylesTo(viewHolder.label, style)
        viewHolder.label.alpha = CURRENT_DAY_ALPHA
        Applanga.setText(viewHolder.label, today())
    }

    private fun sevenDaysCheckedChanged() {
        Applanga.setText(binding.stepsAverageCount, Formatter.getFormattedNoDecimal(stepsData.sevenDaysAverage))
        binding.stepsChipMonth.isChecked = false
        binding.stepsChipYear.isChecked = false
    }

    /**
     * Hides the circles and today's step text while the first load runs.
     */
    private fun showProgressBar() {
        context?.let {
            binding.stepsWeekdaysLayout.visibility = View.INVISIBLE
            binding.fragmentStepswidgetSteps.visibility = View.INVISIBLE
            binding.stepsProgressbarLayout.visibility = View.VISIBLE
        }
    }

    /**
     * Tints the indeterminate spinner blue when the progress bar has such a drawable.
     */
    private fun tintProgressBar() {
        if (binding.stepsProgressbar.indeterminateDrawable != null) {
            context?.let {
                binding.stepsProgressbar.indeterminateDrawable.setColorFilter(
                    ContextCompat.getColor(
                        it,
                        R.color.blue_pacific
                    ), PorterDuff.Mode.MULTIPLY
                )
            }
        }
    }

    private fun today(): Spanned? {
        return Utils.fromHtml(translation.tr(R.string.daily_steps_today))
    }

    /**
     * The done mark is tinted with the day's streak colour from colorOf.
     */
    private fun updateAppearance(viewHolder: ViewHolder, day: Int) {
        if (isToday(day)) {
            setupToday(viewHolder)
        } else {
            setupPastDay(day, viewHolder)
        }
        viewHolder.doneView.setColorFilter(colorOf(day), PorterDuff.Mode.SRC_ATOP)
    }

    /**
     * After each present, the view is reset to the 7-day chip and its average.
     */
    private fun updateAverage() {
        context?.let {
            binding.stepsChipWeek.isChecked = true
            sevenDaysCheckedChanged()
        }
    }

    private fun updateDailyStepsFor(day: Int, childView: View) {
        val viewHolder = childView.tag as ViewHolder
        updateProgress(viewHolder, day)
        updateAppearance(viewHolder, day)
        setViewWeight(childView)
    }

    /**
     * Progress is steps divided by goal, clamped to 0..1. Example: 6500 of 10000 gives 0.65, which
     * shows the partial ring over its background; 12000 clamps to 1.0, which shows only the done
     * mark; 0 shows just the background.
     */
    private fun updateProgress(viewHolder: ViewHolder, day: Int) {
        val steps = stepsData.lastWeekSteps[-day]
        val goal = stepsData.goal
        val progress = Math.max(0.0f, Math.min(MAX_PROGRESS, steps.toFloat() / goal.toFloat()))
        // Only today's entry updates the headline text showing steps against goal.
        if (isToday(day)) {
            Applanga.setText(
                binding.fragmentStepswidgetSteps, Utils.fromHtml(
                    translation.tr(
                        R.string.daily_steps_title_unformatted,
                        Formatter.getFormattedNoDecimal(steps), Formatter.getFormattedNoDecimal(goal)
                    )
                )
            )
        }
        viewHolder.progressView.setProgress(progress)
        if (areEqual(progress, 0.0f)) {
            viewHolder.progressView.visibility = View.INVISIBLE
            // No not reached dot. When nothing is achieved, it is simply background.
            viewHolder.progressViewBackground.visibility = View.VISIBLE
            viewHolder.doneView.visibility = View.INVISIBLE
        } else if (progress < MAX_PROGRESS) {
            viewHolder.progressView.visibility = View.VISIBLE
            viewHolder.progressViewBackground.visibility = View.VISIBLE
            viewHolder.doneView.visibility = View.INVISIBLE
        } else {
            viewHolder.progressView.visibility = View.INVISIBLE
            viewHolder.progressViewBackground.visibility = View.INVISIBLE
            viewHolder.doneView.visibility = View.VISIBLE
        }
    }

    /**
     * Recomputes the shown data from fresh daily totals, keeping the averages from stepsGoalData.
     * It returns when there is no data yet, or when another call is still running.
     */
    private fun updateSteps(lastSteps: IntArray) {
        if (stepsGoalData == null) {
            return
        }
        if (isLoadingData.getAndSet(true)) {
            return
        }

        val data = synchronized(stepArray) {
        // The up to 14 fresh totals overwrite the most recent slots of stepArray; older slots keep
        // loadData's values.
        for (i in 0 until lastSteps.size) {
            if (stepArray[i] != lastSteps[i]) stepArray[i] = lastSteps[i]
        }
        // The averages are loadData's, whose windows are clamped to the days since signup.
        StepsGoalData(
            lastOf(stepArray, DAYS_ON_SCREEN),
            colorsFrom(lastOf(stepArray, DAYS_ON_SCREEN), lastOf(stepArray, DAYS_ON_SCREEN * 2)),
            stepsGoalData!!.sevenDaysAverage,
            stepsGoalData!!.monthAverage,
            stepsGoalData!!.yearAverage,
            PreferencesService(requireContext()).stepsGoal
        )
        }
        present(data)
        isLoadingData.set(false)
    }

    /**
     * Refreshes each circle and builds the bar chart together, so circles and bars get the same
     * colours. Child i shows day offset i - 6, so today is the rightmost child.
     */
    private fun updateWeekdays() {
        context?.let {
            val expanded = expanded()
            val entries = ArrayList<BarEntry>()
            val colors = ArrayList<Int>()
            var current = 0
            for (day in -stepsData.lastWeekSteps.size + 1..0) {
                val childView = binding.stepsWeekdaysLayout.getChildAt(current)
                updateDailyStepsFor(day, childView)
                entries.add(entryFor(day))
                colors.add(colorOf(day))
                current++
            }
            val dataSet = BarDataSet(entries, "")
            dataSet.colors = colors
            val data = BarData(dataSet)
            val style = Stylesheets[".daily-goal-graph-steps"]
            style["text-color"]?.let {
                data.setValueTextColor(Colour.fromHex(it).asInt)
            }
            style["text-size"]?.let {
                val fontSize = it.toFloat()
                context?.let { context ->
                    data.setValueTextSize(IStyleable.adjustedFontSize(fontSize, context))
                }
            }
            typefaceFrom(style)?.let {
                data.setValueTypeface(it)
            }
            data.barWidth = 0.2f
            binding.stepsBarChart.data = data

            binding.stepsBarChart.animateXY(400, 400)
            // Reapplies the current expand state without animation, so that a rebuild keeps the
            // card as the user left it.
            if (expanded) expand(false) else collapse(false)
        }
    }

    private fun updateChartWithData(data: StepsGoalData) {
    }

    private fun yearCheckedChanged() {
        binding.stepsChipMonth.isChecked = false
        binding.stepsChipWeek.isChecked = false
        Applanga.setText(binding.stepsAverageCount, Formatter.getFormattedNoDecimal(stepsData.yearAverage))
    }

    /**
     * Stylesheet holding the progress colours used by colorsFrom and ViewHolder.
     */
    private fun dailyGoalStyles(): Stylesheet {
        return Stylesheets[".daily-goal"]
    }

    /**
     * Caches the four sub-views of one weekday circle and styles them once from the .daily-goal
     * stylesheets when created.
     */
    private inner class ViewHolder(val rootView: View) {
        var doneView: ImageView = rootView.findViewById(R.id.steps_item_done_mark)
        var label: TextView = rootView.findViewById(R.id.steps_item_weekday_textview)
        var progressView: CircularProgressView = rootView.findViewById(R.id.steps_item_progress_view)
        var progressViewBackground: CircularProgressView = rootView.findViewById(R.id.steps_item_progress_view_background)

        init {
            val dailyGoalStyle = dailyGoalStyles()
            val labelStyle = Stylesheets[".daily-goal-graph-steps"]

            dailyGoalStyle["progress-bar-collapsed-color"]?.let {
                progressView.setColor(Colour.fromHex(it).asInt)
            }
            dailyGoalStyle["circle-color"]?.let {
                progressViewBackground.setColor(Colour.fromHex(it).asInt)
            }
            StyleableTextView.applyStylesTo(label, labelStyle)
        }
    }

    /**
     * DAYS_TO_SHOW sets the length of stepArray and the range of loadTransactions; DAYS_ON_SCREEN
     * sets the number of circles and chart bars.
     */
    companion object {
        const val MAX_PROGRESS = 1.0f
        private const val PAST_DAY_ALPHA = 0.5f
        private const val CURRENT_DAY_ALPHA = 1.0f
        private const val TAG = "StepsGoalView"
        private const val DAYS_ON_SCREEN = 7
        private const val DAYS_TO_SHOW = 365
        private const val EPSILON = 1e-5f
    }
}
