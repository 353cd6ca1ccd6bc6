// Stand-in for the view properties the Kotlin Android Extensions plugin (removed from Kotlin)
// generated from the layout fragment_habit_builder_detail: each one finds the view of that id in the
// fragment's view, null while there is none.
// Read by HabitBuilderDetailFragment.kt.
package kotlinx.android.synthetic.main.fragment_habit_builder_detail

import androidx.fragment.app.Fragment
import com.zenrania.changers.R
import kotlinx.android.synthetic.main.SyntheticViews

/**
 * Every read of these properties calls getView() and looks the id up again, with no caching. The
 * plugin's properties, read inside a fragment class, kept found views in a per-fragment cache and
 * cleared it when the view was destroyed. Repeated reads here therefore redo the search, though
 * they still return null whenever the fragment has no view.
 */
internal val Fragment.ca_reminder_notification get() = SyntheticViews.find<com.zenrania.changers.view.customviews.StyleableTextView>(this, R.id.ca_reminder_notification)
internal val Fragment.habit_detail_close get() = SyntheticViews.find<com.zenrania.changers.view.customviews.StyleableImageButton>(this, R.id.habit_detail_close)
internal val Fragment.habit_image get() = SyntheticViews.find<com.zenrania.changers.view.customviews.StyleableImageButton>(this, R.id.habit_image)
internal val Fragment.habit_org get() = SyntheticViews.find<com.zenrania.changers.view.customviews.StyleableTextView>(this, R.id.habit_org)
internal val Fragment.habit_orga_icon get() = SyntheticViews.find<com.zenrania.changers.view.customviews.StyleableImageButton>(this, R.id.habit_orga_icon)
internal val Fragment.habit_title get() = SyntheticViews.find<com.zenrania.changers.view.customviews.StyleableTextView>(this, R.id.habit_title)
internal val Fragment.habit_title_goal get() = SyntheticViews.find<com.zenrania.changers.view.customviews.StyleableTextView>(this, R.id.habit_title_goal)
internal val Fragment.misc_editorial_button get() = SyntheticViews.find<com.google.android.material.floatingactionbutton.FloatingActionButton>(this, R.id.misc_editorial_button)
internal val Fragment.misc_editorial_co2 get() = SyntheticViews.find<com.zenrania.changers.view.customviews.StyleableTextView>(this, R.id.misc_editorial_co2)
internal val Fragment.misc_editorial_co2_savingsLabel get() = SyntheticViews.find<com.zenrania.changers.view.customviews.StyleableTextView>(this, R.id.misc_editorial_co2_savingsLabel)
internal val Fragment.misc_editorial_progress get() = SyntheticViews.find<android.widget.FrameLayout>(this, R.id.misc_editorial_progress)
internal val Fragment.misc_editorial_recoins get() = SyntheticViews.find<com.zenrania.changers.view.customviews.StyleableTextView>(this, R.id.misc_editorial_recoins)
internal val Fragment.misc_editorial_recoinsLabel get() = SyntheticViews.find<com.zenrania.changers.view.customviews.StyleableTextView>(this, R.id.misc_editorial_recoinsLabel)
internal val Fragment.misc_editorial_title get() = SyntheticViews.find<com.zenrania.changers.view.customviews.StyleableTextView>(this, R.id.misc_editorial_title)
internal val Fragment.reminder_day get() = SyntheticViews.find<com.zenrania.changers.view.customviews.StyleableTextView>(this, R.id.reminder_day)
internal val Fragment.reminder_switch get() = SyntheticViews.find<com.google.android.material.switchmaterial.SwitchMaterial>(this, R.id.reminder_switch)
internal val Fragment.reminder_time get() = SyntheticViews.find<com.zenrania.changers.view.customviews.StyleableTextView>(this, R.id.reminder_time)
internal val Fragment.title_and_web_webview get() = SyntheticViews.find<android.webkit.WebView>(this, R.id.title_and_web_webview)
