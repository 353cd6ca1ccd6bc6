/*
 * Appends a header, a numbered list of the accepted activity responses and a closing separator
 * line to a TextView when run.
 */
package com.zenrania.changers.service.thirdpart

import android.widget.TextView

import com.zenrania.changers.domain.model.activity.CreateMobilityActivityResponse

class AcceptedActivitiesAppender(
    private val tv: TextView,
    private val result: List<CreateMobilityActivityResponse>
) : Runnable {

    override fun run() {
        tv.append("\nTHE BACKEND ACCEPTED THOSE WALKING ACTIVITIES: \n")
        // Numbering starts at 1, and each entry is shown through the response's string form.
        result.forEachIndexed { index, it ->
            tv.append("\n${index+1}. $it\n")
        }
        tv.append("\n ======================== \n")

    }

}
