/*
 * Declares a contract for views that add their split content to a LinearLayout.
 */
package com.zenrania.changers.view.stats

import android.widget.LinearLayout

interface ActivitiesSplitView {
    fun addSplitTo(layout: LinearLayout)
}
