package com.zenrania.changers.service.thirdpart

import com.zenrania.changers.domain.model.tracking.TrackingStatus
import com.zenrania.changers.service.tracking.TrackingSourceService
import com.zenrania.changers.service.webapi.errorhandling.BaseCallback

/**
 * Callback for a list of statuses from third party api
 *
 * Passes the received statuses on to the TrackingSourceService
 */
class ThirdPartyStatusCallback: BaseCallback<ArrayList<TrackingStatus>>() {
    /**
     * The received statuses are handed on whole; no entry is filtered here.
     */
    override fun onSuccess(result: ArrayList<TrackingStatus>) {
        TrackingSourceService.updateThirdPartyStatuses(result)
    }
}
