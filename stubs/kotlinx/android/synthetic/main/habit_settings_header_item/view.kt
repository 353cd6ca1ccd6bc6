// Stand-in for the view properties the Kotlin Android Extensions plugin (removed from Kotlin)
// generated from the layout habit_settings_header_item: each one finds the view of that id under the receiver view.
// Read by HabitSettingsAdapter.kt.
package kotlinx.android.synthetic.main.habit_settings_header_item.view

import android.view.View
import com.zenrania.changers.R

internal val View.habit_header get() = findViewById<com.zenrania.changers.view.customviews.StyleableTextView>(R.id.habit_header)
