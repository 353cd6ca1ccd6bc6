/*
 * Shows a daily-goal widget: one progress row each for the step, cycling and active-time goals,
 * plus an expandable bar chart of daily values for a single goal. Each onStart sets click
 * listeners and the title, styles the chart, subscribes to the activity-scoped view model and asks
 * it to load goals. The dailyStepsData observer then rebuilds the rows and passes one goal to
 * updateChartWithData. Tapping a row expands the details and switches the chart to that goal.
 * Whether the widget is expanded is read from the details view's visibility rather than kept in a
 * field.
 */
package com.zenrania.changers.view.dailyStepGoals

import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.text.Spanned
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.transition.ChangeBounds
import androidx.transition.TransitionManager
import com.applanga.android.Applanga
import com.zenrania.changers.R
import com.zenrania.changers.data.viewmodel.DailyStepGoalViewModel
import com.zenrania.changers.databinding.FragmentDailyStepsGoalBinding
import com.zenrania.changers.domain.model.dailygoal.DailyGoal
import com.zenrania.changers.domain.model.theming.Colour
import com.zenrania.changers.domain.model.theming.Stylesheet
import com.zenrania.changers.presentation.ExpandableFragment
import com.zenrania.changers.shared.BuildUtils
import com.zenrania.changers.view.customviews.DailyGoalProgress
import com.zenrania.changers.view.customviews.StyleableConstraintLayout
import com.zenrania.changers.view.shared.FontCreatorImpl
import com.zenrania.changers.view.shared.ViewUtils
import com.zenrania.changers.view.shared.max
import com.zenrania.changers.view.shared.nameFrom
import com.zenrania.commonclient.shared.Formatter
import com.zenrania.commonclient.shared.Utils
import com.zenrania.commonclient.view.theming.IStyleable
import com.zenrania.commonclient.view.theming.Stylesheets
import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.components.LimitLine
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.formatter.IAxisValueFormatter
import com.github.mikephil.charting.formatter.IValueFormatter
import com.github.mikephil.charting.utils.ViewPortHandler
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class DailyStepGoalFragment : Hilt_DailyStepGoalFragment() {

    /**
     * Assigned in onCreateView, so every method that touches it must run after the view has been
     * created.
     */
    private lateinit var binding: FragmentDailyStepsGoalBinding

    /**
     * Scoped to the activity, so other fragments or screens of the same activity that use this
     * view model see the same goal data and goalMet flag.
     */
    internal val vm: DailyStepGoalViewModel by activityViewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentDailyStepsGoalBinding.inflate(inflater, container, false)
        return binding.root
    }


    /**
     * The whole setup runs again on every start, so data is reloaded whenever the fragment becomes
     * visible again.
     */
    override fun onStart() {
        super.onStart()
        runsetup()
    }

    /**
     * Observers are registered before refreshData, so the LiveData update that the load triggers
     * finds them in place.
     */
    private fun runsetup() {
        setupListeners()
        loadTranslations()
        setChartAppearance()
        setupViewModelObservers()
        refreshData()
    }

    private fun refreshData() {
        vm.loadDailyGoals()
    }


    private fun setupListeners() {
        binding.stepsGoalExpandIcon.setOnClickListener { expandClicked() }
        binding.stepsGoalSettingsIcon.setOnClickListener {
            val intent = Intent(requireActivity(), DailyGoalSetting::class.java)
            startActivity(intent)
        }
    }

    /**
     * A row is built for each goal present. The chart first shows the step goal. If there is none,
     * it shows the bike goal, unless isIkkClassic is true. Otherwise it shows the duration goal,
     * if any.
     */
    private fun setupViewModelObservers() {
        vm.dailyStepsData.observe(viewLifecycleOwner) { data ->
            binding.goalsLayout.removeAllViews()
            var goalCount = 0
            when {
                data.stepGoal != null -> {
                    updateChartWithData(data.stepGoal!!)
                }
                data.bikeGoal != null && !BuildUtils.isIkkClassic() -> {
                    updateChartWithData(data.bikeGoal!!)
                }
                else -> {
                    data.durationGoal?.let { updateChartWithData(it) }
                }
            }
            // The 140 dp row height is converted to pixels once and shared by every row built
            // below.
            val height: Float = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                140f,
                resources.displayMetrics
            )

            data.stepGoal?.let { goal ->
                val view = DailyGoalProgress(requireContext())
                view.layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    height.toInt(),
                    1.0f
                )
                // The row calls this when it decides to celebrate. postValue lets the flag be set
                // from any thread.
                view.celebrate = { vm.goalMet.postValue(true) }
                view.iconRes = R.drawable.ic_runner
                view.goalMetIconRes = R.drawable.steps_goal_reached
                view.progressIndicatorColor = R.color.time_progress
                // The last daily entry is the one shown. A null or empty list, or a null value,
                // gives 0.
                val steps = goal.stats?.daily?.lastOrNull()?.value ?: 0
                view.text = Formatter.getFormattedNoDecimal(steps.toFloat())
                view.titleTx = translation.tr(R.string.steps)
                // A missing goal becomes 0, so the row gets a zero target instead of failing on
                // null.
                val stepsGoal = goal.goal ?: 0
                view.data = DailyGoalProgress.ProgressData(steps, stepsGoal)
                view.findViewById<StyleableConstraintLayout>(R.id.stepContainer).setOnClickListener {
                    expand(true)
                    updateChartWithData(goal)
                }
                binding.goalsLayout.addView(view)
                goalCount++
            }
            // Cycling is skipped entirely when isIkkClassic is true, matching the chart choice
            // above.
            if(!BuildUtils.isIkkClassic()) {
                data.bikeGoal?.let { goal ->
                    val view = DailyGoalProgress(requireContext())
                    view.layoutParams = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        height.toInt(),
                        1.0f
                    )
                    view.celebrate = { vm.goalMet.postValue(true) }
                    view.iconRes = R.drawable.ic_walker
                    view.goalMetIconRes = R.drawable.cycling_reached
                    view.progressIndicatorColor = R.color.time_progress
                    // The label shows the raw value divided by 1000, so 2500 is shown as 2.5 in
                    // the cycling unit.
                    val distance = goal.stats?.daily?.lastOrNull()?.value?.toFloat() ?: 0.0f
                    view.text = Formatter.getFormattedDecimal(distance / 1000)
                    view.titleTx = translation.tr(R.string.cycling_goal) + " (${translation.tr(
                        R.string.cycling_goal_unit
                    )})"
                    // The progress bar, unlike the label, is fed the undivided value, which is on
                    // the same scale as goal.goal.
                    val distanceValue = goal.stats?.daily?.lastOrNull()?.value ?: 0
                    val bikeGoal = goal.goal ?: 0
                    view.data = DailyGoalProgress.ProgressData(distanceValue, bikeGoal)
                    view.findViewById<StyleableConstraintLayout>(R.id.stepContainer).setOnClickListener {
                        expand(true)
                        updateChartWithData(goal)
                    }
                    binding.goalsLayout.addView(view)
                    goalCount++
                }
            }
            data.durationGoal?.let { goal ->
                val view = DailyGoalProgress(requireContext())
                view.layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    height.toInt(),
                    1.0f
                )
                view.celebrate = { vm.goalMet.postValue(true) }
                view.iconRes = R.drawable.ic_time_active
                view.goalMetIconRes = R.drawable.time_reached
                view.progressIndicatorColor = R.color.time_progress
                // The daily value is treated as seconds for the time label, and the raw number is
                // passed on as progress.
                val activeTime = goal.stats?.daily?.lastOrNull()?.value?.toLong() ?: 0L
                view.text = Formatter.getFormattedTimeFromSeconds(activeTime)
                view.titleTx = translation.tr(R.string.active_time)
                val activeTimeValue = goal.stats?.daily?.lastOrNull()?.value ?: 0
                val durationGoal = goal.goal ?: 0
                view.data = DailyGoalProgress.ProgressData(activeTimeValue, durationGoal)
                view.findViewById<StyleableConstraintLayout>(R.id.stepContainer).setOnClickListener {
                    expand(true)
                    updateChartWithData(goal)
                }
                binding.goalsLayout.addView(view)
                goalCount++
            }
            // Each row has weight 1, so a weight sum equal to the row count gives every row an
            // equal share of the layout.
            binding.goalsLayout.weightSum = goalCount.toFloat()
            // With no goals at all, the widget's root view is removed from the layout.
            if(goalCount == 0) {
                binding.root.visibility = View.GONE
            }
        }

        // Shows the progress bar only while the view model reports that it is loading.
        vm.loadingData.observe(viewLifecycleOwner){
            binding.stepsProgressbarLayout.visibility = if(it) View.VISIBLE else View.GONE
        }
    }

    private fun loadTranslations() {
        Applanga.setText(binding.widgetTitle, translation.tr(R.string.your_daily_goal))
    }


    /**
     * Returns early when detached or already collapsed, so a second call does not notify the
     * listener again.
     */
    override fun collapse(animate: Boolean) {
        if (context == null || !expanded()) return
        // The ChangeBounds transition is started on the parent before the visibility change, so
        // that the layout change is animated over one second.
        if (animate == true) {
            val parentView = parentLayout()
            val transition: ChangeBounds = ChangeBounds()
            transition.setInterpolator(AccelerateDecelerateInterpolator())
            transition.setDuration(1000)
            parentView?.let { TransitionManager.beginDelayedTransition(it, transition) }
        }
        binding.stepsDetails.visibility = View.GONE
        binding.stepsGoalExpandIcon.animate().rotation(0f)
        expandListener.onCollapse(this)
    }

    /**
     * Mirrors collapse. When animating, it also replays the chart's one-second X and Y animation,
     * so the bars grow in as the details open.
     */
    override fun expand(animate: Boolean) {
        if (expanded()) return
        val parentView = parentLayout()
        if (animate) {
            if(parentView != null) {
                val transition: ChangeBounds = ChangeBounds()
                transition.setInterpolator(AccelerateDecelerateInterpolator())
                transition.setDuration(1000)
                TransitionManager.beginDelayedTransition(parentView, transition)
            }
            binding.stepsBarChart.animateXY(1000, 1000)
        }
        binding.stepsDetails.visibility = View.VISIBLE
        binding.stepsGoalExpandIcon.animate().rotation(180f)
        expandListener.onExpand(this)
    }

    override fun rootView(): View = binding.dailyStepsGoal

    private fun expandClicked() {
        if (expanded()) collapse(true) else expand(true)
    }

    /**
     * Expanded state lives only in this view's visibility. expand, collapse and expandClicked all
     * rely on it.
     */
    private fun expanded(): Boolean = binding.stepsDetails.visibility == View.VISIBLE

    /**
     * Configures the axes, labels and legend once. updateChartWithData later sets the data, the
     * maxima and the limit lines.
     */
    private fun setChartAppearance() {
        val right = binding.stepsBarChart.axisRight
        val left = binding.stepsBarChart.axisLeft
        //instantiate x axis
        val xaxis = binding.stepsBarChart.xAxis
        val lengend = binding.stepsBarChart.legend

        lengend.isEnabled = false

        binding.stepsBarChart.setFitBars(true);
        binding.stepsBarChart.setDrawMarkers(true)

        binding.stepsBarChart.description.isEnabled = false

        binding.stepsBarChart.setDrawBorders(false)
        binding.stepsBarChart.setDrawGridBackground(false)

        //Disable touch gestures
        binding.stepsBarChart.setTouchEnabled(false)

        xaxis.position = XAxis.XAxisPosition.BOTTOM
        xaxis.setDrawGridLines(false)
        xaxis.setDrawAxisLine(false)
        // Text size comes from the stylesheet and is adjusted for the context. It is also added as
        // extra bottom offset so the x-axis labels are not cut off.
        val stylesheet = Stylesheets.get(".daily-goal-graph-day")
        stylesheet.get("text-size")?.let {
            val size = IStyleable.adjustedFontSize(it.toFloat(), context ?: return@let)
            xaxis.textSize   = size
            binding.stepsBarChart.setExtraBottomOffset(size)
        }
        xaxis.setAvoidFirstLastClipping(true)
        stylesheet.get("text-color")?.let {
            val colour = Colour.fromHex(it).asInt
            xaxis.textColor = colour
            right.textColor = colour
            left.textColor = colour
        }
        stylesheet.typefaceFrom()?.let {
            xaxis.typeface = it
        }
        // This runs after the stylesheet colour, so the x-axis text is gray_77 whenever a context
        // is present. The stylesheet colour still applies to both y axes.
        context?.let { xaxis.textColor = ContextCompat.getColor(it, R.color.gray_77) }
        xaxis.setDrawLabels(true)
        // X values are bar positions. Position 14 gets the "today" text and any other position
        // gets the name from nameFrom.
        xaxis.valueFormatter = object : IAxisValueFormatter {
            override fun getFormattedValue(delta: Float, axis: AxisBase?): String {
                val deltaInt = delta.toInt()
                return if (isToday(deltaInt)) today().toString() else nameFrom(deltaInt, requireContext())
            }
        }

        // Both y axes start at 0. Only the right one stays enabled, without labels or grid, so it
        // just carries the limit lines.
        left.axisMinimum = 0f
        right.axisMinimum = 0f
        right.setDrawGridLines(false)
        right.setDrawAxisLine(false)
        right.setDrawLabels(false)
        right.setDrawZeroLine(false)
        right.removeAllLimitLines()
        left.isEnabled = false
    }

    private fun today(): Spanned {
        return Utils.fromHtml(translation.tr(R.string.daily_steps_today))
    }

    // Maps the stylesheet's "font-variant" to a typeface; unknown variants fall back to regular
    private fun Stylesheet.typefaceFrom(): Typeface? {
        val variant = get("font-variant") ?: return null
        return when (variant) {
            "regular_condensed" -> FontCreatorImpl.regular_condensed
            "medium" -> FontCreatorImpl.medium
            "bold" -> FontCreatorImpl.bold
            "regular" -> FontCreatorImpl.regular
            else -> FontCreatorImpl.regular
        }
    }

    /**
     * Bars are placed at index + 8. The eighth daily value, at index 7, lands on 15, so index 6 is
     * the one that lands on 14 and is labelled today.
     */
    private fun isToday(delta: Int) = delta == 14

    /**
     * Rebuilds the chart for one goal. It is called by the observer and by each row's click
     * handler. It does nothing once the fragment is detached from its activity.
     */
    internal fun updateChartWithData(data: DailyGoal) {
        val activity = activity ?: return

        Applanga.setText(binding.achievedLabel, translation.tr(when(data.typeId) {
            DailyGoal.GoalType.TYPE_STEP.code -> R.string.achieved_step_goal
            DailyGoal.GoalType.TYPE_DURATION.code -> R.string.your_active_time
            else -> R.string.achieved_cycling_goal
        }))

        // Null daily values become 0. Distance values are divided by 1000, so 1500 becomes 1.5.
        // Step and duration values stay unchanged.
        val steps: List<Float> = data.stats?.daily?.map { it?.value?.toFloat()?:0f  }?.map { f ->
            return@map if (data.typeId == DailyGoal.GoalType.TYPE_DISTANCE.code) f / 1000f else f
        } ?: emptyList()
        val goal: Int = data.goal ?: 0

        binding.stepsBarChart.axisRight.removeAllLimitLines()
        binding.stepsBarChart.axisLeft.removeAllLimitLines()

        var maxValue = steps.max()
        // If any bar exceeds the goal, the axis maximum stays at the highest bar and the goal line
        // sits at the goal. Otherwise both move to 115% of the highest bar, for example 8000 gives
        // 9200.
        val yAxisMax = if (reachedGoal(steps, goal)) { goal } else {
            maxValue = (maxValue * 1.15).toFloat()
            maxValue.toInt()
        }
        binding.stepsBarChart.axisRight.axisMaximum = maxValue
        binding.stepsBarChart.axisLeft.axisMaximum = maxValue

        // The first line is drawn in the primary colour at yAxisMax. The second is a baseline at
        // zero, coloured from the stylesheet when it sets a text colour.
        val llGoal: LimitLine = LimitLine(yAxisMax.toFloat(), "")
        val llZero = LimitLine(0f, "")

        llGoal.lineColor = ViewUtils.primaryColor(activity)
        Stylesheets.get(".daily-goal-graph-steps").get("text-color")?.let {
            llZero.lineColor = Colour.fromHex(it).asInt
        }

        // Divides the divider height in pixels by the screen density, giving a dp figure: 2 px at
        // density 2.0 gives a width of 1.
        val weight: Float = resources.getDimension(R.dimen.divider_height) / (resources.displayMetrics.density)

        llGoal.lineWidth = weight
        llZero.lineWidth = weight

        binding.stepsBarChart.axisRight.addLimitLine(llGoal)
        binding.stepsBarChart.axisRight.addLimitLine(llZero)

        val entries = ArrayList<BarEntry>()

        val colours: List<Int> = colorsFrom(steps, goal)

        // Shifting by 8 puts the bars at x = 8, 9, and so on, which is the scale the axis
        // formatter and isToday expect.
        steps.forEachIndexed { index, value -> entries.add(BarEntry((index + 8).toFloat(), value.toFloat())) }
        val set = BarDataSet(entries, "")
        set.colors = colours

        val barData = BarData(set)
        Stylesheets.get(".daily-goal-graph-steps").apply {
            get("text-color")?.let { barData.setValueTextColor(Colour.fromHex(it).asInt) }
            get("text-size")?.let { if(activity != null) barData.setValueTextSize(IStyleable.adjustedFontSize(it.toFloat(), activity)) }
            typefaceFrom()?.let { barData.setValueTypeface(it) }
        }
        // When typeId is null, no goal-specific formatter is set.
        barData.setValueFormatter(data.typeId?.let { GoalValueFormatter(it) })

        // A narrow bar width leaves wide gaps between the daily bars, with fit-bars on from
        // setChartAppearance.
        barData.barWidth = 0.2f

        binding.stepsBarChart.data = barData
        binding.stepsBarChart.animateXY(400, 400)
    }

    /**
     * Returns true if at least one value is strictly above the goal. When first finds no true
     * entry it throws, which is caught as false. An empty list and values equal to the goal
     * therefore give false.
     */
    private fun reachedGoal(data: List<Float>, goal: Int): Boolean  {

        return try {
            data.map { it > goal }.first { it }
        } catch (e: Exception) {
            false
        }
    }

    private fun colorsFrom(steps: List<Float>, goal: Int) : List<Int> {
        // Seven palette colours are read from the stylesheet. If any of them is missing, the !!
        // throws and the whole palette comes from the resource array instead.
        val colors: List<Int> = try {
            val stylesheet = Stylesheets.get(".widget-daily-goal")
            (1..7).map { i -> Colour.fromHex(stylesheet.get("progress-bar-color-$i")!!).asInt }
        } catch (e : Throwable) {
            resources.getIntArray(R.array.daily_goal_colors_v2).toList()
        }

        // Bars above the goal take palette colours in order, and the counter restarts at each bar
        // at or below the goal, which turns grey. For example, above, above, below, above gives
        // colours 0, 1, grey, 0.
        return if (reachedGoal(steps, goal)) {
            var barCounter = 0
            steps.map { step ->
                if (step > goal) colors[barCounter++] else {
                    barCounter = 0
                    ContextCompat.getColor(requireContext(), R.color.CDDCD9)
                }
            }
        } else {
            // When no bar beats the goal, every colour in the list is the same grey, one entry per
            // palette colour.
            colors.map { ContextCompat.getColor(requireContext(), R.color.CDDCD9) }
        }
    }

    /**
     * Declared as a nested class, not an inner one, so it holds no reference to the fragment. The
     * goal type fixed here chooses how bar values are labelled.
     */
    class GoalValueFormatter(val type: Int) : IValueFormatter {
        /**
         * Duration values are formatted as time from seconds and distance values with decimals.
         * Steps and any other type get no decimals.
         */
        override fun getFormattedValue(value: Float, entry: Entry?, dataSetIndex: Int, viewPortHandler: ViewPortHandler?): String {
            return when (type) {
                DailyGoal.GoalType.TYPE_DURATION.code -> Formatter.getFormattedTimeFromSeconds(value.toLong())
                DailyGoal.GoalType.TYPE_DISTANCE.code -> Formatter.getFormattedDecimal(value)
                else -> Formatter.getFormattedNoDecimal(value)
            }
        }
    }
}
