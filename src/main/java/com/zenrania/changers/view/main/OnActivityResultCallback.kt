/*
 * Callback that passes a successful list of tracking statuses to TrackingSourceService to update
 * third-party statuses; only the success path is overridden here.
 */
package com.zenrania.changers.view.main

import com.zenrania.changers.domain.model.tracking.TrackingStatus
import com.zenrania.changers.service.tracking.TrackingSourceService
import com.zenrania.changers.service.webapi.errorhandling.BaseCallback

class OnActivityResultCallback : BaseCallback<java.util.ArrayList<TrackingStatus>>() {

    override fun onSuccess(result: java.util.ArrayList<TrackingStatus>) {
        TrackingSourceService.updateThirdPartyStatuses(result)
    }
}
