/*
 * Feeds a RecyclerView with habit rows grouped under category headers. setItems flattens the
 * habits into header and item entries, and each entry's Type ordinal serves as the view type, so
 * onCreateViewHolder and onBindViewHolder pick the holder from it. Item rows take their name from
 * the habits map and show the reminder time and day as underlined text. The reminder's enabled
 * flag drives the switch, the background style and whether the reminders are visible. Taps go to
 * OnItemInteractionListener, and updateHabitOnList replaces a single entry in place.
 */
package com.zenrania.changers.view.habitbuilder

import android.content.res.Resources
import android.text.SpannableString
import android.text.style.UnderlineSpan
import android.util.DisplayMetrics
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.recyclerview.widget.RecyclerView
import coil.load
import com.applanga.android.Applanga
import com.zenrania.changers.R
import com.zenrania.changers.domain.model.activity.CustomActivitySpec
import com.zenrania.changers.domain.model.activity.HabitBuilder
import com.zenrania.changers.view.customviews.StyleableConstraintLayout.Companion.applyStylesTo
import com.zenrania.commonclient.service.translation.ITranslationService
import com.zenrania.commonclient.view.theming.Stylesheets
import kotlinx.android.extensions.LayoutContainer
import kotlinx.android.synthetic.main.habit_settings_header_item.view.*
import kotlinx.android.synthetic.main.habit_settings_item.view.*

class HabitSettingsAdapter(
    private val translation: ITranslationService,
    private val listener: OnItemInteractionListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    // Lookup of each habit's spec for its display name; bindItemViewHolder shows "Unknown" when a
    // habit has no entry here.
    var habits: MutableMap<HabitBuilder, CustomActivitySpec> = mutableMapOf()
    // Read only by init, which runs after this initializer, so the list starts empty until
    // setItems is called.
    var habitList: List<HabitBuilder> = listOf()

    // The flat list of headers and items; positions index into it for the count, the view type and
    // binding.
    var habitItemList: ArrayList<HabitBuilderItem> = ArrayList()
    // Density truncated to an Int, so 2.75 becomes 2.
    val scale = Resources.getSystem().displayMetrics.density.toInt()
    // Shared across binds and rebuilt before each use, first for the time text and then for the
    // day text.
    lateinit var spannableString: SpannableString
    val enabledHabitStyle = Stylesheets[".habit-enabled-background"]
    val disabledHabitStyle = Stylesheets[".habit-disabled-background"]

    // groupBy keeps categories in order of first appearance and habits in their input order, so
    // A(cat1), B(cat2), C(cat1) becomes [header cat1, A, C, header cat2, B]. The header takes the
    // first item's categoryName, or an empty string when that is null.
    private fun updateList(habits: List<HabitBuilder>) {
        val newList = ArrayList<HabitBuilderItem>()
        val habitsMap = habits.groupBy { it.categoryId }

        habitsMap.forEach {
            val items = it.value
            if (items.isNotEmpty()) {
                val newHabitItems = ArrayList<HabitBuilderItem>()
                newHabitItems.add(HabitBuilderItem.newHeader(items.firstOrNull()?.categoryName ?: ""))
                newHabitItems.addAll(items.map { habit -> HabitBuilderItem.wrapFunction()(habit) })

                newList.addAll(newHabitItems)
            }
        }

        // No notify happens here, so callers other than init must follow with a notify call, as
        // setItems does.
        this.habitItemList = newList
    }

    fun setItems(habits: List<HabitBuilder>) {
        updateList(habits)
        notifyDataSetChanged()
    }


    inner class HabitsHeaderViewHolder(override val containerView: View) : RecyclerView.ViewHolder(containerView),
        LayoutContainer {

        /**
         * Header rows only show the section title and get no listeners.
         */
        internal fun bindHabitHeaderViewHolder(item: HabitBuilderItem) {
            Applanga.setText(containerView.habit_header, item.sectionTitle)
        }
    }

    inner class HabitsViewHolder(override val containerView: View) : RecyclerView.ViewHolder(containerView),
        LayoutContainer {

        internal fun setInfoListener(l: (View) -> Unit) {
            containerView.view_habit_builder_info.setOnClickListener {
                l(it)
            }
        }

        /**
         * Registers only while the switch is unchecked; setHabitDisabledListener does the same
         * only while it is checked, and either call replaces any earlier click listener on the
         * switch.
         */
        internal fun setHabitEnabledListener(l: (View) -> Unit) {
            if (!containerView.habit_switch.isChecked)
                containerView.habit_switch.setOnClickListener {
                    l(it)
                }
        }

        internal fun setHabitDisabledListener(l: (View) -> Unit) {
            if (containerView.habit_switch.isChecked)
                containerView.habit_switch.setOnClickListener {
                    l(it)
                }
        }

        internal fun setReminderDayListener(l: (View) -> Unit) {
            containerView.habit_day_reminder.setOnClickListener {
                l(it)
            }
        }

        internal fun setReminderTimeListener(l: (View) -> Unit) {
            containerView.habit_time_reminder.setOnClickListener {
                l(it)
            }
        }


    }

    override fun onCreateViewHolder(
        parent: ViewGroup, viewType: Int
    ): RecyclerView.ViewHolder {

        // Maps the ordinal from getItemViewType back to the enum, so the declared order of Type
        // must stay as it is when view types are produced.
        val HABITTYPE = HabitBuilderItem.Type.values()[viewType]

        return when (HABITTYPE) {

            HabitBuilderItem.Type.SECTION -> {
                HabitsHeaderViewHolder(
                    LayoutInflater.from(parent.context).inflate(
                        R.layout.habit_settings_header_item, parent,
                        false
                    )
                )
            }

            HabitBuilderItem.Type.ITEM -> {
                HabitsViewHolder(
                    LayoutInflater.from(parent.context).inflate(
                        R.layout.habit_settings_item, parent,
                        false
                    )
                )
            }
        }
    }

    override fun getItemCount(): Int {
        return habitItemList.size
    }

    override fun onBindViewHolder(baseHolder: RecyclerView.ViewHolder, position: Int) {

        val habitItem = habitItemList[position]
        if (getItemViewType(position) == HabitBuilderItem.Type.SECTION.ordinal) {
            val holder = baseHolder as HabitsHeaderViewHolder
            holder.bindHabitHeaderViewHolder(habitItem)
        } else {
            val holder = baseHolder as HabitsViewHolder
            bindItemViewHolder(habitItem, holder)

            //Replace the event listeners.
            setClickListeners(habitItem, holder)
        }

    }

    private fun bindItemViewHolder(
        item: HabitBuilderItem,
        holder: HabitSettingsAdapter.HabitsViewHolder
    ) {
        holder.apply {

            // A missing habit or a missing map entry both give a null spec and fall back to the
            // "Unknown" name.
            val habitSpec = item.habit?.let { habits[it] }
            val habitName = habitSpec?.name ?: "Unknown"
            Applanga.setText(containerView.habit_title, habitName)

            val habitIcon = item.habit?.icon
            containerView.habit_image.load(habitIcon)
            var habitStatus = item.habit?.reminder?.user?.enabled ?: false //if enabled then true

            // The user's own time takes precedence over the organisation's time.
            val timeReminder =
                (item.habit?.reminder?.user?.time ?: item.habit?.reminder?.organisation?.time)

            spannableString = SpannableString(timeReminder)
            // The underline spans the whole text, from index 0 to its length.
            spannableString.setSpan(UnderlineSpan(), 0, spannableString.length, 0)
            Applanga.setText(containerView.habit_time_reminder, spannableString)

            val reminderText = HabitReminderDay.getDailyReminderText(
                HabitReminderDay.getDailyReminder(item.habit!!),
                translation
            )

            spannableString = SpannableString(reminderText)
            spannableString.setSpan(UnderlineSpan(), 0, spannableString.length, 0)
            Applanga.setText(containerView.habit_day_reminder, spannableString)

            containerView.habit_switch.isChecked = habitStatus
            // Converts 180 dp to pixels using densityDpi / 160; at 480 dpi the factor is 3.0,
            // giving 540 px.
            containerView.habit_title.width =
                (180 * (Resources.getSystem().displayMetrics.densityDpi.toFloat() / DisplayMetrics.DENSITY_DEFAULT)).toInt()

            // Holders are recycled, so both branches set the style and visibility to keep a row
            // from showing a previous habit's state. Enabled rows narrow the title to 125 dp (375
            // px at 480 dpi) to leave room for the reminders.
            if (habitStatus) {
                containerView.habit_settings_item_layout.applyStylesTo(enabledHabitStyle)
                containerView.habit_day_reminder.visibility = View.VISIBLE
                containerView.habit_time_reminder.visibility = View.VISIBLE
                containerView.habit_title.width =
                    (125 * (Resources.getSystem().displayMetrics.densityDpi.toFloat() / DisplayMetrics.DENSITY_DEFAULT)).toInt()
            } else {

                containerView.habit_settings_item_layout.applyStylesTo(disabledHabitStyle)
                containerView.habit_day_reminder.visibility = View.GONE
                containerView.habit_time_reminder.visibility = View.GONE

            }

        }
    }

    // Only rows that carry a habit get listeners. Every bind replaces the switch listener so that
    // it captures the current habitItem.
    protected fun setClickListeners(habitItem: HabitBuilderItem, holder: HabitsViewHolder) {

        if (habitItem.habit != null) {

            holder.apply {
                setInfoListener { listener.onHabitItemInfoClicked(habitItem.habit!!) }
                containerView.habit_switch.setOnCheckedChangeListener(object :
                    CompoundButton.OnCheckedChangeListener {
                    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
                        // Only presses by the user pass this check. When bindItemViewHolder sets
                        // isChecked on a recycled holder, the previous habit's listener is still
                        // attached, and this check keeps it from reporting a change.
                        if (containerView.habit_switch.isPressed()) {
                            Log.e("Habit", "Status first " + isChecked)
                            // Applies the same style, visibility and 125 dp width that binding
                            // uses for an enabled habit, so the row updates without a rebind.
                            if (isChecked) {
                                listener.onHabitItemEnabled(habitItem.habit!!)
                                containerView.habit_settings_item_layout.applyStylesTo(
                                    enabledHabitStyle
                                )
                                containerView.habit_day_reminder.visibility = View.VISIBLE
                                containerView.habit_time_reminder.visibility = View.VISIBLE
                                containerView.habit_title.width =
                                    (125 * ((Resources.getSystem().displayMetrics.densityDpi.toFloat()) / (DisplayMetrics.DENSITY_DEFAULT))).toInt()

                            } else {

                                listener.onHabitItemDisabled(habitItem.habit!!)
                                containerView.habit_settings_item_layout.applyStylesTo(
                                    disabledHabitStyle
                                )
                                containerView.habit_day_reminder.visibility = View.GONE
                                containerView.habit_time_reminder.visibility = View.GONE

                            }
                            Log.e("Habit", "Status end " + isChecked)
                            containerView.habit_switch.isChecked = isChecked
                        }

                    }

                })

                // The day and time reminders report the same callback.
                setReminderDayListener { listener.onHabitReminderClicked(habitItem.habit!!) }
                setReminderTimeListener { listener.onHabitReminderClicked(habitItem.habit!!) }
            }


        }

    }

    // The enum ordinal is the view type: SECTION for headers and ITEM for habits.
    override fun getItemViewType(position: Int): Int {
        val item = habitItemList[position]
        return item.type.ordinal
    }

    // Implemented by the screen that owns the adapter; each callback receives the row's habit.
    interface OnItemInteractionListener {

        fun onHabitItemInfoClicked(habit: HabitBuilder)
        fun onHabitItemEnabled(habit: HabitBuilder)
        fun onHabitItemDisabled(habit: HabitBuilder)
        fun onHabitReminderClicked(habit: HabitBuilder)

    }

    fun updateHabitOnList(habit: HabitBuilder){
        // Matches on id rather than equality, so an updated copy of a habit still finds its row.
        val pos = habitItemList.indexOfFirst{
            habit.id == it.habit?.id
        }

        habitItemList[pos] = HabitBuilderItem.newItem(habit)
        // Stores the spec of the first key with the same id under the new habit as well, so the
        // name lookup works for the replacement. The loop stops right after that insert.
        for (key in habits.keys) {
            if (key.id == habit.id) {
                val spec = habits[key]
                if (spec != null) {
                    habits[habit] = spec
                }
                break
            }
        }
        // Rebinds only the changed row, which also reattaches its listeners to the new habit.
        notifyItemChanged(pos)
    }

    // Runs after all property initializers, so habitList is still its empty default here.
    init {
        updateList(habitList)
    }
}
