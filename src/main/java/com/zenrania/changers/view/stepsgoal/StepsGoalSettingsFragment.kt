/*
 * Lets the user choose a daily steps goal, either from a two-column grid of preset toggle buttons
 * or by typing a number, then stores it in preferences and finishes the host activity.
 * onViewCreated sets the localized texts and builds one toggle per value in the preset integer
 * array. It then checks the button that matches the stored goal, or puts the stored goal in the
 * text field, and wires the listeners. Presets and the text field exclude each other: checking a
 * toggle clears the field, and typing unchecks every toggle. `checked` holds the chosen preset
 * index, and saveClicked reads that preset or else parses the field.
 */
package com.zenrania.changers.view.stepsgoal

import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.AppCompatToggleButton
import androidx.gridlayout.widget.GridLayout
import com.applanga.android.Applanga
import com.zenrania.changers.R
import com.zenrania.changers.databinding.StepsgoalsettingsFragmentBinding
import com.zenrania.changers.service.PreferencesService
import com.zenrania.changers.view.customviews.StyleableToggleButton
import com.zenrania.changers.view.shared.FontCreatorImpl
import com.zenrania.changers.view.shared.ViewUtils
import com.zenrania.commonclient.shared.Formatter
import com.zenrania.commonclient.shared.Utils
import com.zenrania.commonclient.shared.removeSelf
import com.zenrania.commonclient.view.theming.IStyleable
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class StepsGoalSettingsFragment : Hilt_StepsGoalSettingsFragment() {
    private lateinit var binding: StepsgoalsettingsFragmentBinding

    /**
     * Parallel to mPreDefinedStepsCounts, so the button at index i stands for the count at index
     * i. Both arrays are assigned in createButtons, which has to run before loadCurrentValue,
     * setupListeners or any listener reads them.
     */
    private lateinit var mAppCompatToggleButtons: Array<AppCompatToggleButton>
    private lateinit var mPreDefinedStepsCounts: IntArray

    /**
     * Index into mPreDefinedStepsCounts of the selected preset, or -1 when the typed value
     * applies. saveClicked relies on getOrElse, so -1 falls through to the text field.
     */
    internal var checked = -1

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = StepsgoalsettingsFragmentBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        loadStrings(view)

        // The order matters, because loadCurrentValue and setupListeners read the lateinit arrays
        // that createButtons assigns.
        createButtons()
        loadCurrentValue()
        setupListeners(view)
    }

    private fun loadStrings(view: View) {
        val stepsGoalHint = view.findViewById<TextView>(R.id.steps_goal_settings_hint)
        Applanga.setText(stepsGoalHint, translation.tr(R.string.set_an_individual_number_of_steps));
        val stepsGoalTitle = view.findViewById<AppCompatTextView>(R.id.steps_goal_title)
        Applanga.setText(stepsGoalTitle, translation.tr(R.string.set_a_daily_goal));
        val stepsGoalSaveBtn = view.findViewById<Button>(R.id.steps_goal_settings_save_button)
        Applanga.setText(stepsGoalSaveBtn, translation.tr(R.string.challenge_settings_save_btn));
        Applanga.setHint(binding.stepsGoalSettingsEdittext, translation.tr(R.string.steps_goal_individual_example))
    }

    private fun setupListeners(view: View) {
        // Closing finishes the activity without storing anything.
        binding.stepsGoalClose.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                activity?.finish()
            }
        })
        binding.stepsGoalSettingsEdittext.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(
                v: TextView,
                actionId: Int,
                event: KeyEvent?
            ): Boolean {
                // Saves on the IME Done action or on a hardware Enter key-down, and returning true
                // consumes the event. Other actions return false and keep the default handling.
                if (actionId == EditorInfo.IME_ACTION_DONE || event != null && event.action == KeyEvent.ACTION_DOWN && event.keyCode == KeyEvent.KEYCODE_ENTER) {
                    saveClicked()
                    return true
                }

                return false
            }
        })
        binding.stepsGoalSettingsEdittext.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable) {
                // Any non-empty custom value drops the preset selection, so saving uses the
                // typed number. Clearing the field keeps the selection.
                if (s.isNotEmpty()) {
                    uncheckAll()
                }
            }
        })
        val saveBtn = view.findViewById<View>(R.id.steps_goal_settings_save_button)
        saveBtn.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                saveClicked()
            }
        })
    }

    private fun loadCurrentValue() {
        val preferencesService = PreferencesService(
            requireContext()
        )
        val stepsGoal = preferencesService.stepsGoal
        // Setting a matching button to checked fires its listener, which sets `checked` to that
        // index and clears the text field.
        for (i in mPreDefinedStepsCounts.indices) {
            val stepsCount = mPreDefinedStepsCounts[i]
            val appCompatToggleButton = mAppCompatToggleButtons[i]
            appCompatToggleButton.isChecked = stepsCount == stepsGoal
        }
        var isSomethingChecked = false
        for (appCompatToggleButton in mAppCompatToggleButtons) {
            if (appCompatToggleButton.isChecked) {
                isSomethingChecked = true
                break
            }
        }
        // A stored goal that matches no preset is written into the field as a locale-formatted
        // integer. The resulting text change calls uncheckAll, which leaves `checked` at -1.
        if (!isSomethingChecked) {
            Applanga.setText(binding.stepsGoalSettingsEdittext, String.format(Utils.getCurrentLocale(
                requireActivity()
            ), "%d", stepsGoal));
        }
    }

    private fun createButtons() {
        activity?.let { activity ->
            val inflater = LayoutInflater.from(activity)

            mPreDefinedStepsCounts = resources.getIntArray(R.array.pre_defined_steps_goals)

            // These placeholders are inflated against the grid but not attached. The loop below
            // replaces every slot with the button from createButtonFor.
            mAppCompatToggleButtons = Array(mPreDefinedStepsCounts.size) {
                inflater.inflate(
                    R.layout.layout_custom_font_toggle_button,
                    binding.stepsGoalSettingsButtonsLayout,
                    false
                ) as AppCompatToggleButton
            }

            for (i in mPreDefinedStepsCounts.indices) {
                val stepsCount = mPreDefinedStepsCounts[i]
                // Two columns are used, with index i placed at row i / 2 and column i % 2. For
                // example, index 5 lands in row 2, column 1.
                val params = GridLayout.LayoutParams(
                    GridLayout.spec(i / 2, 1),
                    GridLayout.spec(i % 2, 1)
                )
                val margin = resources.getDimension(R.dimen.prompt_button_innermargin).toInt()
                params.setMargins(margin, margin, margin, margin)
                val appCompatToggleButton = createButtonFor(stepsCount)
                setupOnCheckChangedListener(appCompatToggleButton, i)
                // A view that still has a parent cannot be added again, so the button is detached
                // before addView.
                appCompatToggleButton.removeSelf()
                binding.stepsGoalSettingsButtonsLayout.addView(
                    appCompatToggleButton,
                    params
                )
                mAppCompatToggleButtons[i] = appCompatToggleButton
            }
        }
    }

    private fun setupOnCheckChangedListener(
        appCompatToggleButton: StyleableToggleButton,
        index: Int
    ) {
        // Both typefaces are resolved once per button from its style's active and normal
        // font-variant entries, and the listener below captures them.
        val checkedFont = IStyleable.fontVariantFrom(
            FontCreatorImpl,
            appCompatToggleButton.styleInfo.resultingStyle["font-variant:active"]
        )
        val uncheckedFont = IStyleable.fontVariantFrom(
            FontCreatorImpl,
            appCompatToggleButton.styleInfo.resultingStyle["font-variant"]
        )
        // Only the change to checked is handled. That change unchecks the other buttons, gives
        // them the normal typeface and gives this button the active one. Clearing the field here
        // fires afterTextChanged with empty text, which keeps the new selection.
        appCompatToggleButton.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                for (i in mAppCompatToggleButtons.indices) {
                    if (i != index) {
                        mAppCompatToggleButtons[i].isChecked = false
                        mAppCompatToggleButtons[i].typeface = uncheckedFont
                    } else {
                        mAppCompatToggleButtons[i].typeface = checkedFont
                    }
                }
                checked = index
                binding.stepsGoalSettingsEdittextLayout.error = null
                binding.stepsGoalSettingsEdittext.text?.clear()
            }
        }
    }

    /**
     * Unchecking fires no work in the check listeners, so resetting `checked` is what makes
     * saveClicked use the typed value.
     */
    private fun uncheckAll() {
        for (appCompatToggleButton in mAppCompatToggleButtons) {
            appCompatToggleButton.isChecked = false
        }
        checked = -1
    }

    internal fun saveClicked() {
        // Continues when a toggle is checked or the field holds text, and otherwise shows the
        // error.
        if (!noButtonChecked() || !TextUtils.isEmpty(binding.stepsGoalSettingsEdittext.text.toString())) {
            var goal: Int
            try {
                // A valid `checked` index returns its preset. With -1 the field is parsed instead,
                // and toInt throws for non-digit text or a value outside the Int range, which the
                // catch turns into the error message.
                goal = mPreDefinedStepsCounts.getOrElse(checked) {
                    binding.stepsGoalSettingsEdittext.text.toString().toInt()
                }

                val preferencesService = PreferencesService(requireContext())
                preferencesService.stepsGoal = goal
                requireActivity().finish()
            } catch (e: Exception) {
                showError()
                e.printStackTrace()
            }
        } else {
            showError()
        }
    }

    /**
     * Reads the button states directly rather than relying on `checked`.
     */
    private fun noButtonChecked(): Boolean {
        for (appCompatToggleButton in mAppCompatToggleButtons) {
            if (appCompatToggleButton.isChecked) {
                return false
            }
        }

        return true
    }

    private fun showError() {
        // Shown both for an empty choice and for text that cannot be parsed. Checking a preset
        // clears the message again.
        binding.stepsGoalSettingsEdittextLayout.error = translation.tr(R.string.steps_goal_settings_nothing_selected)
    }

    private fun createButtonFor(stepsCount: Int): StyleableToggleButton {
        // Inflated without a parent. textOn and textOff get the same formatted count, so the label
        // stays the same when the button is toggled.
        val button =
            View.inflate(activity, R.layout.layout_custom_font_toggle_button, null) as StyleableToggleButton
        val buttonText = Formatter.getFormattedDecimal(stepsCount.toDouble())

        Applanga.setText(button, buttonText);
        button.textOn = buttonText
        button.textOff = buttonText

        // addView in createButtons is called with GridLayout params, and those replace these
        // params.
        val params =
            LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1f)
        val margins = ViewUtils.dpToPx(button.context, BUTTONS_MARGIN)
        params.setMargins(margins, 0, margins, 0)
        button.layoutParams = params
        return button
    }

    companion object {
        /**
         * Value in dp, which ViewUtils.dpToPx converts to pixels for the horizontal margins.
         */
        const val BUTTONS_MARGIN = 2
    }
}
