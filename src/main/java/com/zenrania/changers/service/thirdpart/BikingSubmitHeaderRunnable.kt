/*
 * Runnable that appends a fixed biking-submission header to the given TextView each time it runs.
 */
package com.zenrania.changers.service.thirdpart

import android.widget.TextView

class BikingSubmitHeaderRunnable(
        private val view: TextView
) : Runnable {
    override fun run() {
        view.append("\n ===== SUBMITTING BIKING ACTIVITIES: =====  \n")
    }
}
