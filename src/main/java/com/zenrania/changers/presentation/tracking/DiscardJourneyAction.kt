/*
 * Abandons the current journey by stopping any active tracking and resetting the service, then
 * refreshes the button and closes the screen.
 */
package com.zenrania.changers.presentation.tracking

import com.zenrania.changers.tracking.service.TrackingServiceStatus
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

internal fun TrackingScreenPresenter.discardJourneyAction() {
    if (service?.status == TrackingServiceStatus.TRACKING) {
        service?.stop()
        prefs.isManualTracking = false
    }
    stopUpdatingMap()
    service?.reset()
    // The UI calls run on the main dispatcher, after the reset above.
    GlobalScope.launch(Dispatchers.Main) {
        updateButton()
        view?.close()
    }
}
