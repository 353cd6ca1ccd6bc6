// Stand-in for the view properties the Kotlin Android Extensions plugin (removed from Kotlin)
// generated from the layout fragment_previouschallenges: each one finds the view of that id in the
// fragment's view, null while there is none.
// Read by PreviousChallengesFragment.kt.
package kotlinx.android.synthetic.main.fragment_previouschallenges

import androidx.fragment.app.Fragment
import com.zenrania.changers.R
import kotlinx.android.synthetic.main.SyntheticViews

internal val Fragment.fragment_previousChallenges_emptyView get() = SyntheticViews.find<com.zenrania.changers.view.customviews.StyleableTextView>(this, R.id.fragment_previousChallenges_emptyView)
internal val Fragment.fragment_previousChallenges_loading get() = SyntheticViews.find<android.widget.FrameLayout>(this, R.id.fragment_previousChallenges_loading)
internal val Fragment.fragment_previousChallenges_recyclerView get() = SyntheticViews.find<androidx.recyclerview.widget.RecyclerView>(this, R.id.fragment_previousChallenges_recyclerView)
