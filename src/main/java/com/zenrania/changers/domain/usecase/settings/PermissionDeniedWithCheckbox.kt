/*
 * Reports a location-permission-denied-forever error through ErrorReportService unless some stored
 * tracking status comes from one of the listed third-party sources. The statuses are read first,
 * and the first matching source returns with nothing reported. On the main dispatcher, the error
 * is built from translated title, content and button text, plus an action that opens
 * UtilityActivity on its location-permission utility.
 */
package com.zenrania.changers.domain.usecase.settings

import android.content.Intent
import com.zenrania.changers.R
import com.zenrania.changers.app.App
import com.zenrania.changers.data.web.errorhandling.AppError
import com.zenrania.changers.domain.model.tracking.TrackingSource
import com.zenrania.changers.service.error.ErrorReportService
import com.zenrania.changers.shared.UtilityActivity
import com.zenrania.changers.view.home.HomeActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun permissionDeniedWithCheckboxRoutine(activity: HomeActivity) = activity.permissionDeniedWithCheckbox()

private suspend fun HomeActivity.permissionDeniedWithCheckbox() {

    // An empty status list falls through, so the error is reported.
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

    withContext(Dispatchers.Main) {
        ErrorReportService.report(
            AppError(
                translation.tr(R.string.locationPermissionDeniedForeverTitle),
                translation.tr(R.string.locationPermissionDeniedForeverContent),
                translation.tr(R.string.locationPermissionDeniedForeverLearnButton),
                {
                    // The activity is captured as the context, so the action opens UtilityActivity
                    // from it whenever it runs.
                    Intent(this@permissionDeniedWithCheckbox, UtilityActivity::class.java)
                        .also {
                            // The utility type is sent as the enum's ordinal, so reordering
                            // AutoUtilityType changes the value sent.
                            it.putExtra(
                                UtilityActivity.UTILITY_TYPE, UtilityActivity.AutoUtilityType.LOCATION_PERMISSION.ordinal
                            )
                            startActivity(it)
                        }
                }
            )
        )
    }
}
