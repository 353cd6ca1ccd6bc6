/*
 * Lets the info fragment ask to be removed, and carries out the removal by dismissing that same
 * fragment.
 */
package com.zenrania.changers.view.settings

import com.zenrania.changers.presentation.settings.InfoFragment

class MoreScreenInfoFragmentListener(
    @JvmField val infoFragment: InfoFragment
) : InfoFragment.Listener {

    override fun removeInfoFragment() {
        infoFragment.dismiss()
    }
}
