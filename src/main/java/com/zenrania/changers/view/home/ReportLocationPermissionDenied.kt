/*
 * Sends a translated location-permission-denied title and message to ErrorReportService as an
 * AppError.
 */
package com.zenrania.changers.view.home

import com.zenrania.changers.R
import com.zenrania.changers.data.web.errorhandling.AppError
import com.zenrania.changers.service.error.ErrorReportService

fun HomeActivity.reportLocationPermissionDenied() {
    ErrorReportService.report(
        AppError(
            translation.tr(R.string.locationPermissionDeniedTitle),
            translation.tr(R.string.locationPermissionDeniedContent),
        ),
    )
}
