// Stand-in for the view properties the Kotlin Android Extensions plugin (removed from Kotlin)
// generated from the layout kudos_selectrecipients_fragment: each one finds the view of that id in the
// fragment's view, null while there is none.
// Read by KudosSelectRecipientsFragment.kt.
package kotlinx.android.synthetic.main.kudos_selectrecipients_fragment

import androidx.fragment.app.Fragment
import com.zenrania.changers.R
import kotlinx.android.synthetic.main.SyntheticViews

internal val Fragment.kudos_selectrecipients_emptyView get() = SyntheticViews.find<com.zenrania.changers.view.customviews.StyleableTextView>(this, R.id.kudos_selectrecipients_emptyView)
internal val Fragment.kudos_selectrecipients_filterEditText get() = SyntheticViews.find<com.zenrania.changers.view.customviews.StyleableEditText>(this, R.id.kudos_selectrecipients_filterEditText)
internal val Fragment.kudos_selectrecipients_message get() = SyntheticViews.find<com.zenrania.changers.view.customviews.StyleableTextView>(this, R.id.kudos_selectrecipients_message)
internal val Fragment.kudos_selectrecipients_peopleRecyclerView get() = SyntheticViews.find<androidx.recyclerview.widget.RecyclerView>(this, R.id.kudos_selectrecipients_peopleRecyclerView)
internal val Fragment.kudos_selectrecipients_progress get() = SyntheticViews.find<android.widget.FrameLayout>(this, R.id.kudos_selectrecipients_progress)
internal val Fragment.kudos_selectrecipients_title get() = SyntheticViews.find<com.zenrania.changers.view.customviews.StyleableTextView>(this, R.id.kudos_selectrecipients_title)
