/*
 * Picks the next Google Fit step for walking and cycling, the only activities examined. If Google
 * Fit is not installed, the user is asked to install it. If the last signed-in account lacks the
 * fitness permissions, they are requested. Otherwise the reader subscribes and activates the
 * activities that use Google Fit. When neither activity uses Google Fit, both later branches
 * return without acting.
 */
package com.zenrania.changers.view.main

import com.zenrania.changers.domain.model.tracking.TrackingSource
import com.zenrania.changers.domain.model.tracking.TrackingStatus
import com.zenrania.changers.domain.model.tracking.TransactionType
import com.zenrania.changers.domain.model.tracking.TransactionType.ACTIVITY_CYCLING
import com.zenrania.changers.domain.model.tracking.TransactionType.ACTIVITY_WALKING
import com.zenrania.changers.service.thirdpart.GoogleFitReader
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.fitness.FitnessOptions

internal class FetchGoogleFitPermissionsLambda(
    private val activity: TopLevelActivity,
    private val fitnessOptions: FitnessOptions,
    private val trackingStatuses: Map<TransactionType, TrackingSource>,
    private val statuses: List<TrackingStatus>
) {
    operator fun invoke() {
        val walking = trackingStatuses[ACTIVITY_WALKING]
        val cycling = trackingStatuses[ACTIVITY_CYCLING]
        if (!GoogleFitReader.isGoogleFitInstalled(activity)) {
            // The install prompt receives the full status list, not the reduced map.
            activity.googleFitReader.askUserToInstallGoogleFit(activity, statuses)
        } else if (!GoogleSignIn.hasPermissions(GoogleSignIn.getLastSignedInAccount(activity), fitnessOptions)) {
            // request code tells which tracked activities asked for Google Fit access
            val code = when {
                // The combined case must be tested first, because the single-activity cases would
                // also match it. Both on Google Fit gives 103, walking alone gives 101, and
                // cycling alone gives 102.
                walking == TrackingSource.GOOGLE_FIT && cycling == TrackingSource.GOOGLE_FIT -> 103
                walking == TrackingSource.GOOGLE_FIT -> 101
                cycling == TrackingSource.GOOGLE_FIT -> 102
                else -> return
            }
            GoogleSignIn.requestPermissions(
                activity,
                code,
                GoogleSignIn.getLastSignedInAccount(activity),
                fitnessOptions
            )
        } else {
            val types = when {
                walking == TrackingSource.GOOGLE_FIT && cycling == TrackingSource.GOOGLE_FIT -> listOf(
                    ACTIVITY_WALKING,
                    ACTIVITY_CYCLING
                )
                walking == TrackingSource.GOOGLE_FIT -> listOf(ACTIVITY_WALKING)
                cycling == TrackingSource.GOOGLE_FIT -> listOf(ACTIVITY_CYCLING)
                else -> return
            }
            // Subscribing runs before activation, and activation gets only the Google Fit
            // activities, with walking listed first when both apply.
            activity.googleFitReader.subscribe(activity)
            activity.googleFitReader.checkPermissionsAndActivate(activity, types)
        }
    }
}
