/*
 * Shows an editor for a habit's reminder, with a 24-hour time picker and seven weekday chips, and
 * reports the result to the enclosing parent fragment. newInstance packs the habit's user reminder
 * into the arguments. onCreate copies those arguments into the fields and takes the parent as
 * Listener. onViewCreated then sets the picker mode, pushes the fields into the views, labels them
 * and wires the two buttons. Confirm builds a ReminderSettings from whatever the views show at
 * click time, and close only tells the parent that the changes were dropped.
 */
package com.zenrania.changers.view.habitbuilder

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TimePicker
import androidx.fragment.app.Fragment
import com.applanga.android.Applanga
import com.zenrania.changers.R
import com.zenrania.changers.domain.model.activity.HabitBuilder
import com.zenrania.changers.domain.model.activity.ReminderSettings
import com.zenrania.changers.view.customviews.StyleableTextView
import com.zenrania.commonclient.service.translation.ITranslationService
import com.google.android.material.chip.Chip
import dagger.hilt.android.AndroidEntryPoint
import java.text.DateFormatSymbols
import java.util.Calendar
import java.util.Locale
import javax.inject.Inject

@AndroidEntryPoint
class HabitReminderFragment : Hilt_HabitReminderFragment() {

    /**
     * Both ids are read with a default of 0, so after onCreate they are never null; reminderId
     * stays 0 when the habit had no user reminder id.
     */
    private var habitId: Long? = null
    private var reminderId: Long? = null
    private var reminderTime: String? = null
    /**
     * Every day flag defaults to true when its key is absent, so a habit without a user reminder
     * opens with all seven chips checked.
     */
    private var reminderFrequencyMon: Boolean? = null
    private var reminderFrequencyTue: Boolean? = null
    private var reminderFrequencyWed: Boolean? = null
    private var reminderFrequencyThu: Boolean? = null
    private var reminderFrequencyFri: Boolean? = null
    private var reminderFrequencySat: Boolean? = null
    private var reminderFrequencySun: Boolean? = null

    @Inject
    lateinit var translationService: ITranslationService

    /**
     * Set in onCreate from the parent fragment and cleared in onDetach; with no parent it stays
     * null and both buttons do nothing.
     */
    private var listener: Listener? = null


    /**
     * The parent fragment must implement this, otherwise onCreate throws.
     */
    interface Listener {
        fun onConfirmReminderChanges(reminder: ReminderSettings, habitId: Long?)
        fun onIgnoreReminderChanges()
    }


    /**
     * Arguments are loaded here, before any view exists, so the fields are ready when
     * onViewCreated calls bindData.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        parentFragment?.let { onAttachToParentFragment(it) }
        loadArguments()
    }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? =
        inflater.inflate(R.layout.fragment_habit_reminder, container, false)


    /**
     * The 24-hour mode is set before bindData writes the hour, and the click listeners come last,
     * once the views hold their starting state.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        set24HoursView()
        bindData()
        loadTranslation()
        setOnClickListeners()
    }

    private fun loadTranslation() {
        // The array is indexed with the Calendar day constants (SUNDAY is 1, SATURDAY is 7), so
        // each chip gets its locale's short name no matter where it sits in the layout.
        val weekdays: Array<String> = DateFormatSymbols.getInstance(Locale.getDefault()).shortWeekdays

        Applanga.setText(requireView().findViewById<StyleableTextView>(R.id.reminder_close), translationService.tr(R.string.prompt_close))
        Applanga.setText(requireView().findViewById<StyleableTextView>(R.id.reminder_confirm), translationService.tr(R.string.misc_prompt_confirm))
        Applanga.setText(requireView().findViewById<StyleableTextView>(R.id.reminder_frequency), translationService.tr(R.string.habit_reminder_frequency))
        Applanga.setText(requireView().findViewById<StyleableTextView>(R.id.reminder_time), translationService.tr(R.string.habit_reminder_time))

        Applanga.setText(requireView().findViewById<Chip>(R.id.chipSun), weekdays[Calendar.SUNDAY])
        Applanga.setText(requireView().findViewById<Chip>(R.id.chipMon), weekdays[Calendar.MONDAY])
        Applanga.setText(requireView().findViewById<Chip>(R.id.chipTue), weekdays[Calendar.TUESDAY])
        Applanga.setText(requireView().findViewById<Chip>(R.id.chipWed), weekdays[Calendar.WEDNESDAY])
        Applanga.setText(requireView().findViewById<Chip>(R.id.chipThu), weekdays[Calendar.THURSDAY])
        Applanga.setText(requireView().findViewById<Chip>(R.id.chipFri), weekdays[Calendar.FRIDAY])
        Applanga.setText(requireView().findViewById<Chip>(R.id.chipSat), weekdays[Calendar.SATURDAY])
    }

    private fun set24HoursView() {
        // With 24-hour mode the picker's hour runs 0–23, so getTime yields "14:30" rather than an
        // AM/PM value.
        requireView().findViewById<TimePicker>(R.id.time_picker).setIs24HourView(true)
    }

    /**
     * requireArguments throws if the fragment was built without arguments, so it must come from
     * newInstance or a caller that sets a bundle.
     */
    private fun loadArguments() {
        habitId = requireArguments().getLong(HABIT_ID, 0)
        reminderId = requireArguments().getLong(REMINDER_ID, 0)
        reminderTime = requireArguments().getString(REMINDER_TIME)
        reminderFrequencyMon = requireArguments().getBoolean(REMINDER_FREQUENCY_MON, true)
        reminderFrequencyTue = requireArguments().getBoolean(REMINDER_FREQUENCY_TUE, true)
        reminderFrequencyWed = requireArguments().getBoolean(REMINDER_FREQUENCY_WED, true)
        reminderFrequencyThu = requireArguments().getBoolean(REMINDER_FREQUENCY_THU, true)
        reminderFrequencyFri = requireArguments().getBoolean(REMINDER_FREQUENCY_FRI, true)
        reminderFrequencySat = requireArguments().getBoolean(REMINDER_FREQUENCY_SAT, true)
        reminderFrequencySun = requireArguments().getBoolean(REMINDER_FREQUENCY_SUN, true)
    }

    private fun setOnClickListeners() {
        requireView().findViewById<StyleableTextView>(R.id.reminder_confirm).setOnClickListener {
            // The chip states are read from the views at click time, not from the fields, so the
            // result holds the user's edits; the fields only seed the initial state.
            val reminder = ReminderSettings(
                id = reminderId,
                mon = requireView().findViewById<Chip>(R.id.chipMon).isChecked,
                tue = requireView().findViewById<Chip>(R.id.chipTue).isChecked,
                wed = requireView().findViewById<Chip>(R.id.chipWed).isChecked,
                thu = requireView().findViewById<Chip>(R.id.chipThu).isChecked,
                fri = requireView().findViewById<Chip>(R.id.chipFri).isChecked,
                sat = requireView().findViewById<Chip>(R.id.chipSat).isChecked,
                sun = requireView().findViewById<Chip>(R.id.chipSun).isChecked,
                time = getTime(),
            )

            // habitId is passed back unchanged from the arguments, so the parent knows which habit
            // the settings belong to.
            listener?.onConfirmReminderChanges(reminder, habitId)
        }

        requireView().findViewById<StyleableTextView>(R.id.reminder_close).setOnClickListener {
            listener?.onIgnoreReminderChanges()
        }
    }


    /**
     * Copies the argument fields into the picker and chips; the "?: false" fallbacks apply only if
     * a field is still null, which loadArguments prevents.
     */
    private fun bindData() {
        // Reads REMINDER_TIME from the arguments; newInstance adds it only when the habit has a
        // user reminder time, and a missing value leaves the picker at its default time. The
        // string is parsed twice, once for each field.
        reminderTime?.let { time ->
            requireView().findViewById<TimePicker>(R.id.time_picker).hour = parseTime(time)[0]
            requireView().findViewById<TimePicker>(R.id.time_picker).minute = parseTime(time)[1]
        }

        requireView().findViewById<Chip>(R.id.chipMon).isChecked = reminderFrequencyMon ?: false
        requireView().findViewById<Chip>(R.id.chipTue).isChecked = reminderFrequencyTue ?: false
        requireView().findViewById<Chip>(R.id.chipWed).isChecked = reminderFrequencyWed ?: false
        requireView().findViewById<Chip>(R.id.chipThu).isChecked = reminderFrequencyThu ?: false
        requireView().findViewById<Chip>(R.id.chipFri).isChecked = reminderFrequencyFri ?: false
        requireView().findViewById<Chip>(R.id.chipSat).isChecked = reminderFrequencySat ?: false
        requireView().findViewById<Chip>(R.id.chipSun).isChecked = reminderFrequencySun ?: false
    }

    /**
     * Splits on ":" and converts each part with toInt, so "07:05" gives [7, 5]; a non-numeric part
     * throws NumberFormatException, and bindData uses only the first two elements.
     */
    private fun parseTime(time: String): List<Int> {
        return time.split(":", ignoreCase = true).map(String::toInt)
    }


    /**
     * Reads the picker's current hour and minute and builds the string that goes into
     * ReminderSettings.time, in the same "hour:minute" form that parseTime splits.
     */
    private fun getTime(): String {
        var minute: String = requireView().findViewById<TimePicker>(R.id.time_picker).minute.toString()
        var hour: String = requireView().findViewById<TimePicker>(R.id.time_picker).hour.toString()
        // Pads single digits so hour 7 and minute 5 give "07:05", which parseTime reads back
        // as [7, 5].
        if (minute.length == 1) minute = "0$minute"
        if (hour.length == 1) hour = "0$hour"
        return "$hour:$minute"
    }


    /**
     * Replaces the raw cast failure with a ClassCastException that names the offending parent
     * fragment.
     */
    private fun onAttachToParentFragment(fragment: Fragment) {
        try {
            listener = fragment as Listener
        } catch (e: ClassCastException) {
            throw ClassCastException("$fragment must implement Listener")
        }
    }


    /**
     * Dropping the reference means the fragment no longer holds its parent after detach, and a
     * late click becomes a no-op.
     */
    override fun onDetach() {
        super.onDetach()
        listener = null
    }


    /**
     * Bundle keys shared by newInstance and loadArguments; a mismatch would silently fall back to
     * the defaults.
     */
    companion object {
        private const val HABIT_ID: String = "habit_id"
        private const val REMINDER_ID: String = "reminder_id"
        private const val REMINDER_TIME: String = "REMINDER_TIME"
        private const val REMINDER_FREQUENCY_MON: String = "REMINDER_FREQUENCY_MON"
        private const val REMINDER_FREQUENCY_TUE: String = "REMINDER_FREQUENCY_TUE"
        private const val REMINDER_FREQUENCY_WED: String = "REMINDER_FREQUENCY_WED"
        private const val REMINDER_FREQUENCY_THU: String = "REMINDER_FREQUENCY_THU"
        private const val REMINDER_FREQUENCY_FRI: String = "REMINDER_FREQUENCY_FRI"
        private const val REMINDER_FREQUENCY_SAT: String = "REMINDER_FREQUENCY_SAT"
        private const val REMINDER_FREQUENCY_SUN: String = "REMINDER_FREQUENCY_SUN"

        /**
         * Only HABIT_ID is always written; every other key is put only when the habit's user
         * reminder and that property are non-null, so absent values fall back to 0, no time and
         * all days on.
         */
        fun newInstance(habit: HabitBuilder) =
            HabitReminderFragment().apply {
                arguments = Bundle().apply {
                    putLong(HABIT_ID, habit.id)
                    habit.reminder?.user?.id?.let { putLong(REMINDER_ID, it) }
                    // Without this key bindData leaves the picker at its own default time.
                    habit.reminder?.user?.time?.let { putString(REMINDER_TIME, it) }
                    habit.reminder?.user?.mon?.let { putBoolean(REMINDER_FREQUENCY_MON, it) }
                    habit.reminder?.user?.tue?.let { putBoolean(REMINDER_FREQUENCY_TUE, it) }
                    habit.reminder?.user?.wed?.let { putBoolean(REMINDER_FREQUENCY_WED, it) }
                    habit.reminder?.user?.thu?.let { putBoolean(REMINDER_FREQUENCY_THU, it) }
                    habit.reminder?.user?.fri?.let { putBoolean(REMINDER_FREQUENCY_FRI, it) }
                    habit.reminder?.user?.sat?.let { putBoolean(REMINDER_FREQUENCY_SAT, it) }
                    habit.reminder?.user?.sun?.let { putBoolean(REMINDER_FREQUENCY_SUN, it) }
                }
            }
    }
}
