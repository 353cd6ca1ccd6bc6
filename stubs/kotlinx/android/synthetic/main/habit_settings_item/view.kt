// Stand-in for the view properties the Kotlin Android Extensions plugin (removed from Kotlin)
// generated from the layout habit_settings_item: each one finds the view of that id under the receiver view.
// Read by HabitSettingsAdapter.kt.
package kotlinx.android.synthetic.main.habit_settings_item.view

import android.view.View
import com.zenrania.changers.R

internal val View.habit_day_reminder get() = findViewById<com.zenrania.changers.view.customviews.StyleableTextView>(R.id.habit_day_reminder)
internal val View.habit_image get() = findViewById<com.zenrania.changers.view.customviews.StyleableImageButton>(R.id.habit_image)
internal val View.habit_settings_item_layout get() = findViewById<com.zenrania.changers.view.customviews.StyleableConstraintLayout>(R.id.habit_settings_item_layout)
internal val View.habit_switch get() = findViewById<com.google.android.material.switchmaterial.SwitchMaterial>(R.id.habit_switch)
internal val View.habit_time_reminder get() = findViewById<com.zenrania.changers.view.customviews.StyleableTextView>(R.id.habit_time_reminder)
internal val View.habit_title get() = findViewById<com.zenrania.changers.view.customviews.StyleableTextView>(R.id.habit_title)
internal val View.view_habit_builder_info get() = findViewById<com.zenrania.changers.view.customviews.StyleableImageButton>(R.id.view_habit_builder_info)
