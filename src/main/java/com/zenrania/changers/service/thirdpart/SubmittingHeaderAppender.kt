/*
 * Appends a fixed banner line announcing the walking-activity submission to a TextView when run.
 */
package com.zenrania.changers.service.thirdpart

import android.widget.TextView

class SubmittingHeaderAppender(
    private val tv: TextView
) : Runnable {

    override fun run() {
        tv.append("\n ===== SUBMITTING WALKING ACTIVITIES: ===== \n")
    }

}
