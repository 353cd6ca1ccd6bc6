/*
 * Calls reportLocationPermissionDenied on the HomeActivity unless some stored tracking status
 * already uses one of the listed third-party sources. The statuses are read in the caller's
 * coroutine context, and only the report call moves to the main dispatcher.
 */
package com.zenrania.changers.domain.usecase.settings

import com.zenrania.changers.app.App
import com.zenrania.changers.domain.model.tracking.TrackingSource
import com.zenrania.changers.view.home.HomeActivity
import com.zenrania.changers.view.home.reportLocationPermissionDenied
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun permissionDeniedOnceRoutine(activity: HomeActivity) = activity.permissionDeniedOnce()

private suspend fun HomeActivity.permissionDeniedOnce() {
    // The first matching source returns without reporting; an empty list reaches the report.
    for (status in App.room.trackingStatusDao().getAllTrackingStatus()) {
        when (status.sourceId) {
            TrackingSource.GOOGLE_FIT,
            TrackingSource.FITBIT,
            TrackingSource.FITBIT,
            TrackingSource.GARMIN,
            TrackingSource.RUNTASTIC -> return   // 3rd party (tracking source) has been selected
            else -> {}
        }
    }
    // The activity call runs on the main thread, while the database read above may run off it.
    withContext(Dispatchers.Main) {
        this@permissionDeniedOnce.reportLocationPermissionDenied()
    }
}
