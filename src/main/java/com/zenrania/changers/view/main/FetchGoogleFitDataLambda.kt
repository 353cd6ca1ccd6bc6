/*
 * Loads every stored tracking status and reduces the statuses to a map from activity id to source
 * id. Only when some activity uses Google Fit does it build the fitness options and schedule the
 * permission step, which waits until the activity is resumed.
 */
package com.zenrania.changers.view.main

import androidx.lifecycle.lifecycleScope
import com.zenrania.changers.app.App
import com.zenrania.changers.domain.model.tracking.TrackingSource
import com.zenrania.commonclient.shared.Logger
import com.google.android.gms.fitness.FitnessOptions

internal class FetchGoogleFitDataLambda(private val activity: TopLevelActivity) {
    operator fun invoke() {
        Logger.logIfDebug(Logger.tag(activity), "fetchGoogleFitData")
        val statuses = App.room.trackingStatusDao().getAllTrackingStatus()
        // toMap keeps the last status for a repeated activity id, so the map can hold fewer
        // entries than the list passed on alongside it.
        val trackingStatuses = statuses.map { it.activityId to it.sourceId }.toMap()
        val anyGoogleFit = trackingStatuses.isNotEmpty() && trackingStatuses.values.any { it == TrackingSource.GOOGLE_FIT }
        if (anyGoogleFit) {
            val fitnessOptions: FitnessOptions = activity.googleFitReader.fitnessOptions()
            activity.lifecycleScope.launchWhenResumed {
                FetchGoogleFitPermissionsLambda(
                    activity,
                    fitnessOptions,
                    trackingStatuses,
                    statuses
                )()
            }
        }
    }
}
