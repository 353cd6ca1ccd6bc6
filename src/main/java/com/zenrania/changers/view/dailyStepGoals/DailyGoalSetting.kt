/*
 * Lets the user set a daily goal for steps, active time or cycling distance, either by picking a
 * preset toggle button or by typing a number, then saves it through DailyStepGoalViewModel and
 * closes once saving completes. The three segment switches set `type`, and refreshScreen rebuilds
 * the preset buttons from that type's resource array and shows the current goal. The text field
 * and the preset buttons keep each other in step: picking a preset writes its value into the
 * field, and typing a value checks the matching preset. Time is stored in seconds but shown in
 * minutes; distance is stored in meters but shown and preset in kilometres.
 */
package com.zenrania.changers.view.dailyStepGoals

import android.content.Context
import android.graphics.Typeface
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.LinearLayout
import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatToggleButton
import androidx.gridlayout.widget.GridLayout
import com.applanga.android.Applanga
import com.zenrania.changers.R
import com.zenrania.changers.data.viewmodel.DailyStepGoalViewModel
import com.zenrania.changers.databinding.ActivityDailyGoalSettingBinding
import com.zenrania.changers.domain.model.dailygoal.DailyGoal
import com.zenrania.changers.shared.BuildUtils
import com.zenrania.changers.view.customviews.StyleableToggleButton
import com.zenrania.changers.view.shared.FontCreatorImpl
import com.zenrania.changers.view.shared.ViewUtils
import com.zenrania.changers.view.stepsgoal.StepsGoalSettingsFragment
import com.zenrania.commonclient.shared.Formatter
import com.zenrania.commonclient.shared.removeSelf
import com.zenrania.commonclient.view.theming.IStyleable
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
internal class DailyGoalSetting : Hilt_DailyGoalSetting() {
    /**
     * Returned by getStatusBarClass as this screen's status bar style selector.
     */
    private val statusBarClass: String = ".daily-goal-settings"
    private lateinit var bindings: ActivityDailyGoalSettingBinding
    private val vm by viewModels<DailyStepGoalViewModel>()
    /**
     * Selects which goal, preset array and unit every other method works on; the steps segment is
     * shown selected at start to match this default.
     */
    private var type: ChartType = ChartType.STEP

    //in case of km ,it will conversion between from km to meter
    private lateinit var mPreDefinedStepsCounts: IntArray
    /**
     * Time presets are in seconds; the field and the text watcher work in minutes and convert by
     * 60.
     */
    private lateinit var mPreDefinedTimeCounts: IntArray
    /**
     * Distance presets are whole kilometres; saving multiplies by 1000.
     */
    private lateinit var mPreDefinedDistanceCounts: IntArray

    private var stepGoal = 0
    /**
     * Held in seconds, as loaded from the view model.
     */
    private var durationGoal = 0
    /**
     * Held in kilometres after the division by 1000 in the observer, so it compares directly with
     * the distance presets.
     */
    private var bikeGoal = 0

    private var uncheckedFont: Typeface? = null
    /**
     * Index into the current type's preset array and into mAppCompatToggleButtons, or -1 when no
     * preset is chosen.
     */
    internal var checked = -1
    /**
     * Rebuilt by createButtons in preset order, so a list position is also a preset array index.
     */
    private val mAppCompatToggleButtons = ArrayList<AppCompatToggleButton>()
    override fun getStatusBarClass(): String {
        return statusBarClass
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        bindings = ActivityDailyGoalSettingBinding.inflate(layoutInflater)
        setContentView(bindings.root)
        // The arrays must be read before refreshScreen, which builds the buttons from them.
        mPreDefinedStepsCounts =
            resources.getIntArray(R.array.pre_defined_steps_goals)
        mPreDefinedTimeCounts =
            resources.getIntArray(R.array.pre_defined_time_goals)
        mPreDefinedDistanceCounts =
            resources.getIntArray(R.array.pre_defined_distance_goals)
        setupSegmentedView()
        refreshScreen()
        setupListener()
        loadTranslations()

        bindings.stepsGoalSettingsEdittext.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {

            }

            // Any edit first clears every preset, then rechecks the one whose value equals the
            // typed number. For example, typing 30 under TIME looks up 1800 seconds; with no match
            // `checked` stays -1, and text that is not an integer leaves it at -1 from
            // clearAllButtons.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                clearAllButtons()
                val value = s.toString().toIntOrNull()
                value?.let {
                    val presetIndex = if (type == ChartType.STEP) {
                        mPreDefinedStepsCounts.indexOf(it)
                    } else if (type == ChartType.TIME) {
                        mPreDefinedTimeCounts.indexOf(it * 60)
                    } else {
                        mPreDefinedDistanceCounts.indexOf(it)
                    }
                    if (presetIndex != -1) {
                        mAppCompatToggleButtons[presetIndex].isChecked = true
                    }
                    checked = presetIndex
                }
                s?.run {
                    // Keeps the cursor at the end of the text, including after the field is filled
                    // programmatically.
                    bindings.stepsGoalSettingsEdittext.setSelection(length)
                }
            }
        })

        bindings.stepsGoalSettingsEdittext.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // A lone "0" is cleared, so zero is never left as the typed goal.
                if (s.toString() == "0") {
                    bindings.stepsGoalSettingsEdittext.setText("")
                }
            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

        })

        // A switch is only made visible when the loaded data holds that goal, and cycling only on
        // builds where isIkkClassic is false. Each goal missing a value counts as 0.
        vm.dailyStepsData.observe(this) {
            if (!BuildUtils.isIkkClassic()) {
                it.bikeGoal?.let { bikeGoal ->
                    this.bikeGoal = (bikeGoal.goal ?: 0) / 1000
                    bindings.cyclingSwitch.visibility = View.VISIBLE
                }
            }
            it.durationGoal?.let { durationGoal ->
                this.durationGoal = durationGoal.goal ?: 0
                bindings.durationSwitch.visibility = View.VISIBLE
            }
            it.stepGoal?.let { stepGoal ->
                this.stepGoal = stepGoal.goal ?: 0
                bindings.stepSwitch.visibility = View.VISIBLE
            }
            // Rebuilds the buttons so the preset equal to the freshly loaded goal shows as
            // checked.
            refreshScreen()
        }

        vm.loadingData.observe(this) {
            bindings.stepsProgressbarLayout.visibility = if (it) View.VISIBLE else View.GONE
        }
        // Called after the observers above are registered.
        vm.loadDailyGoals()

        // The screen closes only when saving reports success.
        vm.completeSavingGoal.observe(this) {
            if (it)
                finish()
        }
    }

    private fun showCurrentGoals() {
        bindings.stepsGoalSettingsEdittext.setText(getGaol())
    }

    /**
     * Gives the text shown for the current goal, e.g. a durationGoal of 1800 seconds shows as "30"
     * minutes.
     */
    private fun getGaol(): String {
        return when (type) {
            ChartType.STEP -> {
                stepGoal.toString()
            }
            ChartType.TIME -> {
                (durationGoal / 60).toString()
            }
            ChartType.DISTANCE -> {
                bikeGoal.toString()
            }
        }
    }

    private fun setupSegmentedView() {
        bindings.stepSwitch.text = translation.tr(R.string.steps)
        bindings.durationSwitch.text = translation.tr(R.string.active_time)
        bindings.cyclingSwitch.text = translation.tr(R.string.cycling_goal)
        setSelectedSwitch(bindings.stepSwitch)
        bindings.durationSwitch.setOnClickListener {
            setSelectedSwitch(it)
            type = ChartType.TIME
            refreshScreen()
        }
        bindings.stepSwitch.setOnClickListener {
            setSelectedSwitch(it)
            type = ChartType.STEP
            refreshScreen()
        }
        bindings.cyclingSwitch.setOnClickListener {
            setSelectedSwitch(it)
            type = ChartType.DISTANCE
            refreshScreen()
        }
    }

    /**
     * Checks only the passed switch and unchecks the other two, so the segments act as a single
     * choice.
     */
    private fun setSelectedSwitch(view: View) {
        val buttons = arrayOf(
            bindings.durationSwitch,
            bindings.stepSwitch,
            bindings.cyclingSwitch
        )
        buttons.forEach { button ->
            button.isChecked = button == view
        }
    }

    /**
     * Buttons are recreated before the goal text is set, because setting the text runs the text
     * watcher, which indexes into the new button list.
     */
    private fun refreshScreen() {
        createButtons()
        showCurrentGoals()
        bindings.stepsGoalSettingsHint.text = translation.tr(
            when (type) {
                ChartType.TIME -> {
                    R.string.minutes
                }
                ChartType.STEP -> {
                    R.string.steps
                }
                else -> {
                    R.string.distance_goal_km
                }
            }
        )
    }

    private fun loadTranslations() {
        bindings.stepsGoalTitle.text = translation.tr(R.string.set_a_daily_goal)
        bindings.stepsGoalSettingsSaveButton
            .text = translation.tr(R.string.challenge_settings_save_btn)
    }

    private fun setupListener(){
        bindings.stepsGoalClose.setOnClickListener { finish() }
        bindings.stepsGoalSettingsSaveButton.setOnClickListener {
            saveClicked()
        }
    }

    /**
     * Shows an error when neither a preset nor typed text is present. A preset takes precedence
     * over the field. Otherwise the typed number is converted to storage units, e.g. 45 minutes
     * saves 2700 and 12 km saves 12000.
     */
    private fun saveClicked() {
        if (noButtonChecked() && TextUtils.isEmpty(bindings.stepsGoalSettingsEdittext.text.toString())) {
            showError()
            return
        }
        if (checked >= 0 && checked < mPreDefinedStepsCounts.size) {
            val current: Int = if (type == ChartType.STEP) {
                mPreDefinedStepsCounts[checked]
            } else if (type == ChartType.TIME) {
                mPreDefinedTimeCounts[checked]
            } else
                mPreDefinedDistanceCounts[checked] * 1000
            saveData(current)
        } else {
            try {
                val current = bindings.stepsGoalSettingsEdittext.text.toString().toInt()
                if (type == ChartType.TIME)
                    saveData(current * 60)
                else if (type == ChartType.DISTANCE)
                    saveData(current * 1000)
                else
                    saveData(current)

            } catch (e: Exception) {
                // Reached when the text cannot be parsed as an Int, for example a number too
                // large.
                showError()
                e.printStackTrace()
            }
        }
    }

    /**
     * Copies id, userId, typeId and challengeSources from the loaded goal of the current type and
     * replaces only the goal value. If no data or no goal of that type was loaded, nothing is
     * saved and the screen stays open.
     */
    private fun saveData(goal: Int) {
        val currentValue = vm.dailyStepsData.value
        if (type == ChartType.TIME) {
            currentValue?.durationGoal?.let {
                vm.saveDailyGoal(
                    listOf(
                        DailyGoal(
                            it.id,
                            it.userId,
                            goal,
                            it.typeId,
                            it.challengeSources
                        )
                    )
                )
            }
        } else if (type == ChartType.STEP)
            currentValue?.stepGoal?.let {
                vm.saveDailyGoal(
                    listOf(
                        DailyGoal(
                            it.id,
                            it.userId,
                            goal,
                            it.typeId,
                            it.challengeSources
                        )
                    )
                )
            }
        else {
            currentValue?.bikeGoal?.let {
                vm.saveDailyGoal(
                    listOf(
                        DailyGoal(
                            it.id,
                            it.userId,
                            goal,
                            it.typeId,
                            it.challengeSources
                        )
                    )
                )
            }
        }
    }

    /**
     * Also returns true when there are no buttons at all.
     */
    private fun noButtonChecked(): Boolean {
        for (tb in mAppCompatToggleButtons) {
            if (tb.isChecked) {
                return false
            }
        }
        return true
    }

    private fun showError() {
        bindings.stepsGoalSettingsEdittextLayout.error =
            translation.tr(R.string.steps_goal_settings_nothing_selected)
    }


    /**
     * Lays the current type's presets out in two columns: index 5 goes to row 2, column 1. A
     * preset equal to the current goal starts checked.
     */
    private fun createButtons() {
        mAppCompatToggleButtons.clear()
        bindings.stepsGoalSettingsButtonsLayout.removeAllViews()
        val goals = if (type == ChartType.STEP) {
            mPreDefinedStepsCounts
        } else if (type == ChartType.TIME) {
            mPreDefinedTimeCounts
        } else
            mPreDefinedDistanceCounts
        for ((index, preset) in goals.withIndex()) {
            // two buttons per grid row
            val params = GridLayout.LayoutParams(
                GridLayout.spec(
                    index / 2,
                    1
                ),
                GridLayout.spec(
                    index % 2,
                    1
                )
            )
            val margin =
                resources.getDimension(R.dimen.prompt_button_innermargin).toInt()

            params.setMargins(margin, margin, margin, margin)

            val text = if (type == ChartType.TIME) {
                // Time presets are in seconds and formatted as a duration; the others are
                // formatted as decimals.
                Formatter.getFormattedTimeFromSeconds(preset.toLong())
            } else
                Formatter.getFormattedDecimal(preset.toDouble())

            val compatToggleButton = createButtonFor(text)
            val equalTo = preset == if (type == ChartType.STEP) {
                stepGoal
            } else if (type == ChartType.TIME) {
                durationGoal
            } else bikeGoal
            if (equalTo) {
                compatToggleButton.isChecked = true
            }
            setupOnCheckChangedListener(compatToggleButton, index)
            compatToggleButton.removeSelf()
            bindings.stepsGoalSettingsButtonsLayout.addView(compatToggleButton, params)
            // Added in loop order so the list position matches `index` and the preset array.
            mAppCompatToggleButtons.add(compatToggleButton)
        }
    }

    /**
     * Makes the preset buttons behave as a single choice and mirrors the chosen value into the
     * text field.
     */
    private fun setupOnCheckChangedListener(
        appCompatToggleButton: StyleableToggleButton,
        position: Int
    ) {
        val checkedFont = IStyleable.fontVariantFrom(
            FontCreatorImpl,
            appCompatToggleButton.styleInfo.resultingStyle.get("font-variant:active")
        )

        // Stored in the shared field, which each newly built button overwrites, so clearAllButtons
        // uses the most recent button's unchecked font.
        uncheckedFont =
            IStyleable.fontVariantFrom(
                FontCreatorImpl,
                appCompatToggleButton.styleInfo.resultingStyle.get("font-variant")
            )
        appCompatToggleButton.setOnCheckedChangeListener { _, isChecked ->
            if (!isChecked)
                // Unchecking is ignored here; only the button being checked drives the update.
                return@setOnCheckedChangeListener
            for (i in 0 until mAppCompatToggleButtons.size) {
                if (i != position) {
                    mAppCompatToggleButtons[i].isChecked = false
                    mAppCompatToggleButtons[i].typeface = uncheckedFont
                } else {
                    mAppCompatToggleButtons[i].typeface = checkedFont
                }
            }

            checked = position

            bindings.stepsGoalSettingsEdittextLayout.error = null
            // Writing the text also runs the text watcher. Time presets are converted from seconds
            // to minutes, e.g. 1800 becomes 30.
            bindings.stepsGoalSettingsEdittext.setText(
                (if (type == ChartType.TIME) {
                    mPreDefinedTimeCounts[checked] / 60
                } else if (type == ChartType.STEP) {
                    mPreDefinedStepsCounts[checked]
                } else {
                    mPreDefinedDistanceCounts[checked]
                }).toString()
            )

        }
    }

    /**
     * Inflates without a parent and uses the same label for the on and off states, so the text
     * does not change when the button is toggled.
     */
    private fun createButtonFor(text: String): StyleableToggleButton {
        val compatToggleButton = View.inflate(
            this,
            R.layout.layout_custom_font_toggle_button,
            null
        ) as StyleableToggleButton
        compatToggleButton.text = text
        compatToggleButton.textOn = text
        compatToggleButton.textOff = text

        val params = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT,
            1f
        )
        val layoutMargin = ViewUtils.dpToPx(compatToggleButton.context, StepsGoalSettingsFragment.BUTTONS_MARGIN)
        params.setMargins(layoutMargin, 0, layoutMargin, 0)
        compatToggleButton.layoutParams = params
        return compatToggleButton
    }


    /**
     * Resets every preset to unchecked with the unchecked font and marks no preset as chosen.
     */
    private fun clearAllButtons() {
        for (button in mAppCompatToggleButtons) {
            button.isChecked = false
            button.setTypeface(uncheckedFont)
        }
        checked = -1
    }

    override fun attachBaseContext(newBase: Context?) {
        // Wraps the base context with Applanga so the activity's resources go through its
        // translations.
        super.attachBaseContext(Applanga.wrap(newBase))
    }
}
