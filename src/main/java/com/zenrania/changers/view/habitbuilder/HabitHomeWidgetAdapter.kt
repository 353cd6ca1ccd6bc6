/*
 * Binds one habit row per entry of habitList. It takes the title and done state from the matching
 * CustomActivitySpec in habits and loads item.icon through Coil. A tap on the row or on its image
 * passes the habit to onHabitClicked. A user tap on the checkbox swaps it for a progress bar and
 * passes the spec and row position to onHabitCompleted. The host then calls updateItem so the row
 * rebinds, which brings the checkbox back with its new state.
 */
package com.zenrania.changers.view.habitbuilder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.recyclerview.widget.RecyclerView
import coil.Coil
import coil.request.ImageRequest
import com.applanga.android.Applanga
import com.zenrania.changers.R
import com.zenrania.changers.domain.model.activity.CustomActivitySpec
import com.zenrania.changers.domain.model.activity.HabitBuilder
import com.zenrania.changers.view.customviews.StyleableCheckBox
import com.zenrania.changers.view.customviews.StyleableImageButton
import com.zenrania.changers.view.customviews.StyleableTextView
import com.zenrania.changers.view.shared.ViewUtils

class HabitHomeWidgetAdapter(
    val onHabitClicked: (HabitBuilder) -> Unit,
    val onHabitCompleted: (CustomActivitySpec, Int) -> Unit
) : RecyclerView.Adapter<HabitHomeWidgetAdapter.HabitsViewHolder>() {
    /**
     * Sets the row count and order; each entry is also the key for looking up its spec in habits.
     */
    var habitList: List<HabitBuilder> = emptyList()
    /**
     * Lookups use HabitBuilder equality, so each habit in habitList needs an equal key here for
     * its title to be read.
     */
    var habits: Map<HabitBuilder, CustomActivitySpec> = mapOf()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HabitsViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.habit_user_item, parent, false)
        return HabitsViewHolder(view)
    }

    override fun getItemCount(): Int = habitList.size

    override fun onBindViewHolder(holder: HabitsViewHolder, position: Int) {
        val item = habitList[position]
        holder.itemView.run {
            // A recycled view may still show the spinner from an earlier tap, so every bind first
            // restores the checkbox and hides the progress bar.
            findViewById<StyleableCheckBox>(R.id.habit_checkbox).run {
                visibility = View.VISIBLE
            }
            findViewById<ProgressBar>(R.id.habit_progress).run {
                visibility = View.GONE
            }

            // A habit with no spec counts as not done.
            val spec = habits[item]
            val isHabitSpecDone = spec?.let {
                ViewUtils.isDone(spec)
            } ?: false

            findViewById<StyleableTextView>(R.id.habit_title).run {
                Applanga.setText(this, habits[item]!!.name)
            }

            findViewById<StyleableImageButton>(R.id.habit_image).run {
                val icon = item.icon
                Coil.imageLoader(context).enqueue(
                    ImageRequest.Builder(context).data(icon).target(this).build()
                )
            }

            // isChecked is set while the previous bind's listener is still attached; the isPressed
            // check in that listener keeps this from calling onHabitCompleted.
            findViewById<StyleableCheckBox>(R.id.habit_checkbox).run {
                isChecked = isHabitSpecDone
                // A done habit stays ticked and can't be unticked.
                isEnabled = !isHabitSpecDone
            }

            holder.itemView.run {
                setOnClickListener { onHabitClicked.invoke(item) }
                findViewById<StyleableImageButton>(R.id.habit_image).run {
                    setOnClickListener { onHabitClicked.invoke(item) }
                }
                findViewById<StyleableCheckBox>(R.id.habit_checkbox).run {
                    setOnCheckedChangeListener { _, _ ->
                        // Only react to user taps, not to programmatic changes while binding
                        if (holder.itemView.findViewById<StyleableCheckBox>(R.id.habit_checkbox).isPressed) {
                            // Checkbox stays hidden and the spinner shows until the host calls
                            // updateItem, which rebinds and resets both at the top of this method.
                            holder.itemView.findViewById<StyleableCheckBox>(R.id.habit_checkbox).visibility = View.GONE
                            holder.itemView.findViewById<StyleableCheckBox>(R.id.habit_checkbox).isEnabled = false
                            holder.itemView.findViewById<ProgressBar>(R.id.habit_progress).visibility = View.VISIBLE
                            habits[item]?.let {
                                // position is the one captured at bind time, so the host can pass
                                // it straight to updateItem.
                                onHabitCompleted.invoke(it, position)
                            }
                        }
                    }
                }
            }
        }
    }

    inner class HabitsViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    /**
     * Only reruns onBindViewHolder for that row; it does not change habitList or habits.
     */
    fun updateItem(position: Int) {
        notifyItemChanged(position)
    }
}
