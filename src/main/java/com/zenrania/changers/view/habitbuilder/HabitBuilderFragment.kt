/*
 * Lists today's habits in a horizontal strip on the home screen and sends every tap to the host
 * activity through Listener. Data comes from an activity-scoped HabitsViewModel. onStart asks it
 * to load, and observers registered in onViewCreated react to the habit map, to single-position
 * updates and to the loading flag. The host is bound as Listener in onAttach and released in
 * onDetach, so callbacks arriving after detach are dropped by the safe calls.
 */
package com.zenrania.changers.view.habitbuilder

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zenrania.changers.R
import com.zenrania.changers.data.viewmodel.habittracker.HabitsViewModel
import com.zenrania.changers.domain.model.activity.CustomActivitySpec
import com.zenrania.changers.domain.model.activity.HabitBuilder
import com.zenrania.changers.domain.model.activity.ReminderSettings
import com.zenrania.changers.presentation.HomeFragment
import com.zenrania.changers.view.customviews.StyleableConstraintLayout
import com.zenrania.changers.view.customviews.StyleableFrameLayout
import com.zenrania.changers.view.customviews.StyleableImageButton
import com.zenrania.changers.view.customviews.StyleableTextView
import dagger.hilt.android.AndroidEntryPoint
import org.joda.time.DateTime

@AndroidEntryPoint
class HabitBuilderFragment : Hilt_HabitBuilderFragment() {

    /**
     * Callbacks the host activity must implement; each clickable control in this card routes to
     * one of them.
     */
    interface Listener {
        fun onHabitSettingsClicked()
        fun onHabitItemClicked(habit: HabitBuilder)
        fun onHabitCompleted(spec: CustomActivitySpec, position: Int)
        fun onHabitInfoClicked()
    }

    /**
     * The card frame whose visibility the habit observer toggles; it needs the view to exist,
     * since it goes through requireView().
     */
    override fun rootView(): View = requireView().findViewById<StyleableFrameLayout>(R.id.view_habit_builder_card)

    /**
     * Scoped to the activity, so the host and other fragments of that activity share this instance
     * and its LiveData.
     */
    private val habitsViewModel: HabitsViewModel by activityViewModels()

    private var listener: Listener? = null
    private var habitAdapter: HabitHomeWidgetAdapter? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_habit_builder, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupRecyclerView()
        setupListeners()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // The host activity must implement Listener, or this cast throws ClassCastException during
        // attach.
        listener = activity as Listener
    }

    override fun onDetach() {
        super.onDetach()

        listener = null
    }

    private fun setupRecyclerView() {
        // Both lambdas go through listener?, so item taps or completions after onDetach do
        // nothing.
        habitAdapter = HabitHomeWidgetAdapter(
            { listener?.onHabitItemClicked(it) },
            { spec, position -> listener?.onHabitCompleted(spec, position) })

        requireView().findViewById<RecyclerView>(R.id.habit_recyclerview).apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        }

        // Observed with viewLifecycleOwner so the observer ends with the view and is not
        // duplicated when the view is recreated. An empty map hides the whole card.
        habitsViewModel.getHabits().observe(viewLifecycleOwner) { habits ->
            if (habits.isEmpty()) {
                rootView().visibility = View.GONE
            } else {
                rootView().visibility = View.VISIBLE
            }
            // The filter that follows reads reminder with !!, so every habit key is expected to
            // carry non-null reminder settings.
            habitAdapter?.habits = habits
            // Only habits with an enabled user reminder scheduled for today are listed
            habitAdapter?.habitList = habits.keys.toList().filter { it.reminder!!.user != null && it.reminder!!.user!!.enabled == true && isToday(it.reminder?.user) }
            // An empty filtered list shows the empty-state layout inside a visible card. For
            // example, this happens when habits exist but none has an enabled reminder for today.
            if (habitAdapter?.habitList?.isEmpty() == true) {
                requireView().findViewById<StyleableConstraintLayout>(R.id.empty_habit_layout).visibility =
                    View.VISIBLE
            } else {
                requireView().findViewById<StyleableConstraintLayout>(R.id.empty_habit_layout).visibility =
                    View.GONE
                requireView().findViewById<RecyclerView>(R.id.habit_recyclerview).visibility =
                    View.VISIBLE
            }
            // The adapter is set again on each emission, after its habits and habitList have been
            // replaced.
            requireView().findViewById<RecyclerView>(R.id.habit_recyclerview).adapter = habitAdapter

        }

        // Refreshes only the item at the emitted position; a null emission is ignored.
        habitsViewModel.habitPosition.observe(viewLifecycleOwner) { position ->
            if (position != null) {
                habitAdapter?.updateItem(position)
            }
        }

        // Shows the progress overlay while the view model reports that loading is in progress.
        habitsViewModel.loadingData.observe(viewLifecycleOwner) { show ->
            requireView().findViewById<FrameLayout>(R.id.habit_progressbar_layout).visibility = if (show) View.VISIBLE else View.GONE
        }
    }

    /**
     * Four controls open habit settings, covering both the empty state and the filled card; only
     * the info button opens habit info.
     */
    private fun setupListeners() {
        requireView().findViewById<StyleableImageButton>(R.id.habit_empty_image)
            .setOnClickListener {
                listener?.onHabitSettingsClicked()
            }
        requireView().findViewById<StyleableTextView>(R.id.habit_empty_info).setOnClickListener {
            listener?.onHabitSettingsClicked()
        }
        requireView().findViewById<StyleableImageButton>(R.id.habit_add_image).setOnClickListener {
            listener?.onHabitSettingsClicked()
        }
        requireView().findViewById<StyleableImageButton>(R.id.view_habit_settings_icon)
            .setOnClickListener {
                listener?.onHabitSettingsClicked()
            }
        requireView().findViewById<StyleableImageButton>(R.id.view_habit_builder_info)
            .setOnClickListener {
                listener?.onHabitInfoClicked()
            }
    }

    override fun onStart() {
        super.onStart()
        // Reloads on every start, so returning to the home screen refreshes the list. Results
        // arrive through the observers set up in onViewCreated.
        habitsViewModel.loadHabits()
    }

    /**
     * Returns the reminder's flag for the current weekday. Null settings, or a flag that is null
     * or false, give false.
     */
    private fun isToday(reminderSettings: ReminderSettings?) : Boolean {
        val daysInCorrectOrder = listOf("sun", "mon", "tue", "wed", "thu", "fri", "sat", "sun")

        if (reminderSettings == null) {
            return false
        }

        // Joda "e" pattern: day of week as a number
        val today = DateTime.now().toString("e").toInt()

        // Joda uses ISO numbering, Monday 1 through Sunday 7. On a Wednesday, today is 3 and the
        // wed flag decides; on a Sunday, today is 7, which matches the first branch.
        return when (today) {
            0,7 -> if (reminderSettings.sun == true) true else false
            1 -> if (reminderSettings.mon == true) true else false
            2 -> if (reminderSettings.tue == true) true else false
            3 -> if (reminderSettings.wed == true) true else false
            4 -> if (reminderSettings.thu == true) true else false
            5 -> if (reminderSettings.fri == true) true else false
            6 -> if (reminderSettings.sat == true) true else false
            else -> false
        }
    }
}
