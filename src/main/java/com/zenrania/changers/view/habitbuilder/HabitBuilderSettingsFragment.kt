/*
 * Shows a settings list of habits from the shared HabitsViewModel in a vertical RecyclerView,
 * ordered by id and grouped by category. Row actions from the adapter open a detail screen, set or
 * delete a reminder, or show a reminder dialog as a child fragment. That dialog calls back through
 * onConfirmReminderChanges or onIgnoreReminderChanges, and both close it. The host activity must
 * implement Listener, since onAttach casts to it, and the close button reports to it. Errors and
 * single-habit updates from the view model are observed for the life of the view.
 */
package com.zenrania.changers.view.habitbuilder

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zenrania.changers.R
import com.zenrania.changers.data.viewmodel.habittracker.HabitsViewModel
import com.zenrania.changers.domain.model.activity.HabitBuilder
import com.zenrania.changers.domain.model.activity.ReminderSettings
import com.zenrania.changers.service.error.ErrorReportService
import com.zenrania.changers.view.customviews.StyleableImageButton
import com.zenrania.changers.view.main.TopLevelActivity
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class HabitBuilderSettingsFragment : HabitReminderFragment.Listener,
    BaseHabitBuilderSettingsFragment() {
    companion object {
        const val REMINDER = "reminder_fragment"
    }

    /**
     * activityViewModels gives the same instance the activity and its other fragments use.
     */
    private val habitsViewModel: HabitsViewModel by activityViewModels()
    private var listener: Listener? = null
    /**
     * These lateinit lists are only assigned inside the getHabits observer, so reading them before
     * the first emission throws.
     */
    private lateinit var habitListsorted: List<HabitBuilder>
    private lateinit var habitListGroupedCategories: Map<Long, List<HabitBuilder>>
    private lateinit var habitList: List<HabitBuilder>
    private var habitAdapter: HabitSettingsAdapter? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_habit_builder_settings,
            container,
            false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (activity as? TopLevelActivity)?.hideBottomNav()
        setupRecyclerView()
        setupListeners()

        ErrorReportService.setupFor(requireContext(), null)
        // Observers tied to viewLifecycleOwner stop when the view is destroyed, so they are not
        // registered twice when the view is recreated.
        habitsViewModel.error.observe(viewLifecycleOwner) { error: Throwable? ->
            error?.let { ErrorReportService.report(it) }
        }
        habitsViewModel.updatedItem.observe(viewLifecycleOwner) { habit: HabitBuilder? ->
            Log.e("Item", "Updated here " + habit?.categoryName)
            // A null emission is ignored; otherwise only that habit's row is refreshed, not the
            // whole list.
            habit?.let { habitAdapter?.updateHabitOnList(it) }
        }
    }

    private fun setupListeners() {
        requireView().findViewById<StyleableImageButton>(R.id.habit_settings_close)
            .setOnClickListener {
                listener?.onHabitSettingsClosed()
            }
    }

    private fun setupRecyclerView() {
        habitAdapter = HabitSettingsAdapter(translation, newListener())
        requireView().findViewById<RecyclerView>(R.id.rv_settings).apply {
            layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            // Each emission rebuilds the ordering and assigns the adapter again.
            habitsViewModel.getHabits().observe(viewLifecycleOwner) {
                habitAdapter?.habits = it.toMutableMap()

                // groupBy keeps categories in first-seen order, so ids 1 (cat A), 2 (cat B), 3
                // (cat A) flatten to 1, 3, 2.
                habitListsorted = it.keys.sortedBy { it.id }.distinctBy { it.id }
                habitListGroupedCategories = habitListsorted.groupBy { it.categoryId }
                habitList = habitListGroupedCategories.values.flatten()

                habitAdapter?.habitList = habitList
                habitAdapter?.setItems(habitList)
                adapter = habitAdapter
            }
        }
    }

    protected fun newListener() = object : HabitSettingsAdapter.OnItemInteractionListener {
        override fun onHabitItemInfoClicked(habit: HabitBuilder) {
            // The non-null assertion throws if the fragment is no longer attached when a row is
            // tapped.
            activity!!.supportFragmentManager.beginTransaction()
                .replace(R.id.coordinatorLayout,
                    HabitBuilderDetailFragment.newInstance(habit),
                    HabitBuilderDetailFragment::class.simpleName)
                .addToBackStack(null)
                .commitAllowingStateLoss()
            (activity as? TopLevelActivity)?.hideBottomNav()
        }

        override fun onHabitItemEnabled(habit: HabitBuilder) {
            // Nothing is set when the habit has no reminder or the reminder has no organisation.
            habit.reminder?.organisation?.let { organisation ->
                habitsViewModel.setReminder(habit.id, organisation)
            }
        }

        // With no reminder, user or user id, disabling does nothing.
        override fun onHabitItemDisabled(habit: HabitBuilder) {
            habit.reminder?.user?.id?.let { userId ->
                habitsViewModel.deleteReminder(userId, habit.id)
            }
        }

        override fun onHabitReminderClicked(habit: HabitBuilder) {
            // Shown through childFragmentManager so dismissReminderFragment can find it among the
            // child fragments.
            HabitReminderFragment.newInstance(habit).show(childFragmentManager, REMINDER)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Throws ClassCastException if the host activity does not implement Listener.
        listener = activity as HabitBuilderSettingsFragment.Listener
    }

    override fun onDetach() {
        super.onDetach()
        // Cleared so a close tap after detaching calls nothing.
        listener = null
    }

    override fun onConfirmReminderChanges(
        reminder: ReminderSettings,
        habitId: Long?
    ) {
        // A null habitId skips the edit, but the dialog is still dismissed.
        habitId?.let {
            habitsViewModel.editReminder(it, reminder)
        }
        dismissReminderFragment()
    }

    private fun dismissReminderFragment() {
        // Every HabitReminderFragment among the child fragments is dismissed, so duplicates shown
        // by repeated taps are all closed.
        for (f in childFragmentManager.fragments) {
            if (f is HabitReminderFragment) {
                f.dismiss()
            }
        }
    }

    override fun onIgnoreReminderChanges() {
        dismissReminderFragment()
    }

    interface Listener {
        fun onHabitSettingsClosed()
    }
}
