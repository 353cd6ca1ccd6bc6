/*
 * Finishes a tracked journey in one of three ways, checked in order. A too-short journey only
 * prompts the user. A journey that exceeds neither threshold is built from the service's locations
 * and saved. Any other journey is passed with the activity info values to
 * findPossibilitiesAndShowHouston. UI work runs on the main dispatcher.
 */
package com.zenrania.changers.presentation.tracking

import com.zenrania.changers.domain.model.activity.ActivityInfo
import com.zenrania.changers.domain.model.shared.Distance
import com.zenrania.changers.domain.model.shared.Location
import com.zenrania.changers.domain.model.tracking.Journey
import com.zenrania.changers.view.manualtracking.statistics.JourneyStatsCalculator
import com.zenrania.commonclient.shared.Logger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

internal fun TrackingScreenPresenter.saveJourneyAction(stats: JourneyStatsCalculator, activityInfo: Map<*, ActivityInfo>) {
    // A too-short journey is neither saved nor reset. The prompt shows the activity's minimum
    // distance, or zero when no activity info is known, and appears only while the screen is in
    // the foreground.
    if (isJourneyTooShort(stats)) {
        GlobalScope.launch(Dispatchers.Main) {
            if (inForeground) {
                view?.showJourneyTooShortPrompt(stats.getActivityInfo()?.minimumDistance ?: Distance(0.0), true)
            }
        }
        return
    }
    Logger.logIfDebug(TrackingScreenPresenter::class.simpleName, "TOTAL DISTANCE ${stats.distance.meters}m (${stats.distance.kilometers}km)")
    if (!speedThresholdExceeded(stats) && !distanceThresholdExceeded(stats)) {
        service?.let { service ->
            val locations = service.locations().sortedBy { it.time }
            // With no locations nothing is sent, but the result UI below still refreshes.
            if (locations.isNotEmpty()) {
                val startLoc = locations.first()
                val endLoc = locations.last()
                // durationMs and each route point's time are divided by 1000, while the start and
                // end locations keep the service's time unchanged.
                val journey = Journey(
                    System.currentTimeMillis(),
                    activityType,
                    stats.distance,
                    stats.startTime,
                    stats.endTime,
                    (stats.durationMs / 1000),
                    Location(startLoc.latitude, startLoc.longitude, startLoc.time),
                    Location(endLoc.latitude, endLoc.longitude, endLoc.time),
                    locations.map { location ->
                        Location(
                            location.latitude,
                            location.longitude,
                            location.time / 1000
                        )
                    },
                    stats.averageSpeed
                )
                saveJourneyToServer(journey)
            }
            GlobalScope.launch(Dispatchers.Main) {
                view?.apply {
                    showTrackingResult(stats)
                }
                refreshVisibility()
                updateButton()
                updateMap()
            }
        }
    } else {
        findPossibilitiesAndShowHouston(activityInfo.values, stats)
    }
}
