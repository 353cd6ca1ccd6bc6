/*
 * On click, opens the tracking detail for Google Fit walking and hands the fragment this row's
 * checkbox. The clicked view itself is ignored.
 */
package com.zenrania.changers.view.settings

import android.view.View
import com.zenrania.changers.domain.model.tracking.TrackingSource
import com.zenrania.changers.domain.model.tracking.TransactionType

internal class GoogleFitWalkingDetailListener(
    @JvmField val holder: IntegrationViewHolder,
    @JvmField val fragment: MoreScreenFragment
) : View.OnClickListener {

    override fun onClick(view: View) {
        fragment.presentTrackingDetail(TrackingSource.GOOGLE_FIT, TransactionType.ACTIVITY_WALKING, holder.checkBox)
    }
}
