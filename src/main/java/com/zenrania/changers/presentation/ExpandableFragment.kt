/*
 * Base fragment for panels that subclasses expand or collapse, with or without animation, and
 * report those changes to one listener.
 */
package com.zenrania.changers.presentation

import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
abstract class ExpandableFragment : Hilt_ExpandableFragment() {
    /**
     * Starts as a listener whose methods do nothing, so subclasses can call it before anyone
     * assigns a real one.
     */
    var expandListener: ExpandedChangedListener = object : ExpandedChangedListener {}

    abstract fun expand(animate: Boolean)
    abstract fun collapse(animate: Boolean)

    interface ExpandedChangedListener {
        fun onExpand(expandable: ExpandableFragment) {}
        fun onCollapse(expandable: ExpandableFragment) {}
    }
}
