/*
 * Opens a TitleAndWebFragment over R.id.content in the owner's parent fragment manager, with the
 * given title, HTML and contact-us flag, plus the logo when one is given. While the fragment is
 * shown, the top-level activity's bottom navigation and toolbar are hidden. The fragment's
 * listener removes it again by tag and shows both bars.
 */
package com.zenrania.changers.view.settings

import android.content.Context

import androidx.fragment.app.FragmentTransaction

import com.zenrania.changers.R
import com.zenrania.changers.view.main.TopLevelActivity
import com.zenrania.changers.view.shared.TitleAndWebFragment

class ShowTitleAndWebAction(
    private val owner: MoreScreenFragment,
    private val logo: String?,
    private val title: String,
    private val html: String,
    private val showContactUs: Boolean
) : (Context) -> Unit {
    override fun invoke(context: Context) {
        // A null logo takes the second call, which leaves the logo argument out.
        val fragment = logo?.run {
            TitleAndWebFragment.forRawContent(
                title,
                html,
                logo,
                showContactUs
            )
        }
            ?: TitleAndWebFragment.forRawContent(
                title,
                html,
                showContactUs = showContactUs
            )
        fragment.listener = object : TitleAndWebFragment.Listener {
            override fun removeTitleAndWebFragment() {
                // Found by the tag used when adding it below; if nothing matches, only the bars
                // are restored.
                val fr = owner.parentFragmentManager.findFragmentByTag("TitleAndWeb")
                fr?.run {
                    owner.parentFragmentManager
                        .beginTransaction()
                        .remove(this)
                        .commitAllowingStateLoss()
                }
                (owner.activity as? TopLevelActivity)?.showBottomNav()
                (owner.activity as? TopLevelActivity)?.showToolbar()
            }
        }
        // commitAllowingStateLoss lets this run after state is saved, where commit would throw,
        // but the change may be lost on restore.
        owner.parentFragmentManager.beginTransaction()
            .add(R.id.content, fragment, "TitleAndWeb")
            .addToBackStack(null)
            .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
            .commitAllowingStateLoss()
        (owner.activity as? TopLevelActivity)?.hideBottomNav()
        (owner.activity as? TopLevelActivity)?.hideToolbar()
    }
}
