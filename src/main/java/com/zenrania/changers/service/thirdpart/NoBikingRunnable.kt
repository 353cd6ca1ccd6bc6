/*
 * Runnable that appends a fixed "no biking activities" line to the given TextView each time it
 * runs.
 */
package com.zenrania.changers.service.thirdpart

import android.widget.TextView

class NoBikingRunnable(
        private val tv: TextView
) : Runnable {
    override fun run() {
        tv.append("\n NO BIKING ACTIVITIES FOUND\n")
    }
}
