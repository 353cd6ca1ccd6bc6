// Stand-in for the view properties the Kotlin Android Extensions plugin (removed from Kotlin)
// generated from the layout fragment_editpost: each one finds the view of that id in the
// fragment's view, null while there is none.
// Read by EditPostFragment.kt.
package kotlinx.android.synthetic.main.fragment_editpost

import androidx.fragment.app.Fragment
import com.zenrania.changers.R
import kotlinx.android.synthetic.main.SyntheticViews

/**
 * Every read here calls getView() and searches that view again. When read inside a fragment class,
 * the plugin's properties instead reused a per-fragment cache of views they had already found, and
 * cleared that cache when the fragment's view was destroyed.
 */
internal val Fragment.fragment_newpost_cameraButton get() = SyntheticViews.find<com.zenrania.changers.view.customviews.StyleableImageButton>(this, R.id.fragment_newpost_cameraButton)
internal val Fragment.fragment_newpost_edit get() = SyntheticViews.find<com.zenrania.changers.view.customviews.StyleableEditText>(this, R.id.fragment_newpost_edit)
internal val Fragment.fragment_newpost_gifButton get() = SyntheticViews.find<com.zenrania.changers.view.customviews.StyleableImageButton>(this, R.id.fragment_newpost_gifButton)
internal val Fragment.fragment_newpost_groupslabel get() = SyntheticViews.find<com.zenrania.changers.view.customviews.StyleableTextView>(this, R.id.fragment_newpost_groupslabel)
internal val Fragment.fragment_newpost_layout get() = SyntheticViews.find<androidx.constraintlayout.widget.ConstraintLayout>(this, R.id.fragment_newpost_layout)
internal val Fragment.fragment_newpost_picture get() = SyntheticViews.find<androidx.appcompat.widget.AppCompatImageView>(this, R.id.fragment_newpost_picture)
internal val Fragment.fragment_newpost_progress get() = SyntheticViews.find<android.widget.FrameLayout>(this, R.id.fragment_newpost_progress)
internal val Fragment.fragment_newpost_removePicture get() = SyntheticViews.find<com.zenrania.changers.view.customviews.StyleableImageButton>(this, R.id.fragment_newpost_removePicture)
internal val Fragment.fragment_newpost_teamsLayout get() = SyntheticViews.find<com.google.android.material.chip.ChipGroup>(this, R.id.fragment_newpost_teamsLayout)
internal val Fragment.fragment_newpost_username get() = SyntheticViews.find<com.zenrania.changers.view.customviews.StyleableTextView>(this, R.id.fragment_newpost_username)
internal val Fragment.fragment_newpost_userpicture get() = SyntheticViews.find<com.zenrania.changers.view.shared.AvatarView>(this, R.id.fragment_newpost_userpicture)
