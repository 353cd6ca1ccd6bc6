/*
 * When run, sets the home activity as the listener of the given tree-planting widget, so the
 * activity gets that widget's callbacks.
 */
package com.zenrania.changers.view.home

import androidx.fragment.app.FragmentTransaction
import com.zenrania.changers.view.tree.TreeplantingWidget

internal class TreeplantingWidgetListener(
    private val widget: TreeplantingWidget,
    private val activity: HomeActivity,
    private val transaction: FragmentTransaction
) : Runnable {
    override fun run() {
        widget.listener = activity
    }
}
