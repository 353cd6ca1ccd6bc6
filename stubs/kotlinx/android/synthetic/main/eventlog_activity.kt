// Stand-in for the view properties the Kotlin Android Extensions plugin (removed from Kotlin)
// generated from the layout eventlog_activity: each one finds the view of that id in the activity.
// Read by EventLogActivity.kt.
package kotlinx.android.synthetic.main.eventlog_activity

import android.app.Activity
import com.zenrania.changers.R

internal val Activity.eventLog_clearButton get() = findViewById<com.zenrania.changers.view.customviews.StyleableButton>(R.id.eventLog_clearButton)
internal val Activity.eventLog_log get() = findViewById<com.zenrania.changers.view.customviews.StyleableTextView>(R.id.eventLog_log)
internal val Activity.eventLog_share get() = findViewById<android.widget.ImageButton>(R.id.eventLog_share)
internal val Activity.gfitDistanceButton get() = findViewById<com.zenrania.changers.view.customviews.StyleableButton>(R.id.gfitDistanceButton)
internal val Activity.readSubmitGfitButton get() = findViewById<com.zenrania.changers.view.customviews.StyleableButton>(R.id.readSubmitGfitButton)
internal val Activity.solvaRenIdButton get() = findViewById<com.zenrania.changers.view.customviews.StyleableButton>(R.id.solvaRenIdButton)
internal val Activity.toolbar get() = findViewById<com.zenrania.changers.view.customviews.StyleableToolbar>(R.id.toolbar)
internal val Activity.toolbar_title get() = findViewById<com.zenrania.changers.view.customviews.StyleableTextView>(R.id.toolbar_title)
internal val Activity.trackingSourcesButton get() = findViewById<com.zenrania.changers.view.customviews.StyleableButton>(R.id.trackingSourcesButton)
