/*
 * Appends each tracking activity entry to a TextView as a numbered line starting at 1, with no
 * header; an empty list appends nothing.
 */
package com.zenrania.changers.service.thirdpart

import android.widget.TextView

import com.zenrania.changers.data.web.tracking.ITrackingApi

class ActivityListAppender(
    private val tv: TextView,
    private val data: List<ITrackingApi.ActivityData>
) : Runnable {

    override fun run() {
        data.forEachIndexed { index, it ->
            tv.append("\n${index+1}. $it\n")
        }
    }
}
