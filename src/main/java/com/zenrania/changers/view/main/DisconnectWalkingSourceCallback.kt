/*
 * Callback for DisconnectSource in which both onError and onSuccess have empty bodies, so neither
 * outcome does anything.
 */
package com.zenrania.changers.view.main

import com.zenrania.changers.domain.model.tracking.TrackingStatus
import com.zenrania.changers.domain.usecase.settings.DisconnectSource

class DisconnectWalkingSourceCallback : DisconnectSource.Callback {

    override fun onError(throwable: Throwable) {
    }

    override fun onSuccess(newSources: List<TrackingStatus>) {
    }

}
