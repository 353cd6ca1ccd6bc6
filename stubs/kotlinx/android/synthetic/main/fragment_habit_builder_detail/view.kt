// Stand-in for the view properties the Kotlin Android Extensions plugin (removed from Kotlin)
// generated from the layout fragment_habit_builder_detail: each one finds the view of that id under the receiver view.
// Read by HabitBuilderDetailFragment.kt.
package kotlinx.android.synthetic.main.fragment_habit_builder_detail.view

import android.view.View
import com.zenrania.changers.R

internal val View.ca_reminder_notification get() = findViewById<com.zenrania.changers.view.customviews.StyleableTextView>(R.id.ca_reminder_notification)
internal val View.habit_detail_close get() = findViewById<com.zenrania.changers.view.customviews.StyleableImageButton>(R.id.habit_detail_close)
internal val View.habit_image get() = findViewById<com.zenrania.changers.view.customviews.StyleableImageButton>(R.id.habit_image)
internal val View.habit_org get() = findViewById<com.zenrania.changers.view.customviews.StyleableTextView>(R.id.habit_org)
internal val View.habit_orga_icon get() = findViewById<com.zenrania.changers.view.customviews.StyleableImageButton>(R.id.habit_orga_icon)
internal val View.habit_title get() = findViewById<com.zenrania.changers.view.customviews.StyleableTextView>(R.id.habit_title)
internal val View.habit_title_goal get() = findViewById<com.zenrania.changers.view.customviews.StyleableTextView>(R.id.habit_title_goal)
internal val View.misc_editorial_button get() = findViewById<com.google.android.material.floatingactionbutton.FloatingActionButton>(R.id.misc_editorial_button)
internal val View.misc_editorial_co2 get() = findViewById<com.zenrania.changers.view.customviews.StyleableTextView>(R.id.misc_editorial_co2)
internal val View.misc_editorial_co2_savingsLabel get() = findViewById<com.zenrania.changers.view.customviews.StyleableTextView>(R.id.misc_editorial_co2_savingsLabel)
internal val View.misc_editorial_progress get() = findViewById<android.widget.FrameLayout>(R.id.misc_editorial_progress)
internal val View.misc_editorial_recoins get() = findViewById<com.zenrania.changers.view.customviews.StyleableTextView>(R.id.misc_editorial_recoins)
internal val View.misc_editorial_recoinsLabel get() = findViewById<com.zenrania.changers.view.customviews.StyleableTextView>(R.id.misc_editorial_recoinsLabel)
internal val View.misc_editorial_title get() = findViewById<com.zenrania.changers.view.customviews.StyleableTextView>(R.id.misc_editorial_title)
internal val View.reminder_day get() = findViewById<com.zenrania.changers.view.customviews.StyleableTextView>(R.id.reminder_day)
internal val View.reminder_switch get() = findViewById<com.google.android.material.switchmaterial.SwitchMaterial>(R.id.reminder_switch)
internal val View.reminder_time get() = findViewById<com.zenrania.changers.view.customviews.StyleableTextView>(R.id.reminder_time)
internal val View.title_and_web_webview get() = findViewById<android.webkit.WebView>(R.id.title_and_web_webview)
