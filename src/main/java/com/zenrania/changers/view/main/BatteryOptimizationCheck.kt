/*
 * Decides whether to offer the battery optimization dialog. It returns early when the request was
 * already made and not forced, or when the app is already exempt. Otherwise it shows the dialog
 * only if a stored tracking status has source STEP_COUNTER or MOTION_TAG.
 */
package com.zenrania.changers.view.main

import android.content.Context
import android.os.PowerManager

import androidx.lifecycle.lifecycleScope

import com.zenrania.changers.app.App
import com.zenrania.changers.domain.model.tracking.TrackingSource

internal fun TopLevelActivity.checkBatteryOptimizationsNow(showEvenIfAskedBefore: Boolean) {
        // showBatteryOptimizationDialog sets this flag, so passing true shows the dialog again
        // after it was shown once.
        if (prefs.ignoreBatteryOptimizationsRequested && !showEvenIfAskedBefore) return

        val powerManager =
            getSystemService(Context.POWER_SERVICE) as PowerManager

        if (powerManager.isIgnoringBatteryOptimizations(packageName)) return

        // An empty list makes any() false, so no dialog appears.
        val allTrackingStatus =
            App.room.trackingStatusDao().getAllTrackingStatus()
        // Only connected step counter or SolvaRen sources lead to the dialog.
        val needsDialog = allTrackingStatus
            .any {
                it.sourceId == TrackingSource.STEP_COUNTER ||
                        it.sourceId == TrackingSource.MOTION_TAG
            }

        if (needsDialog) {
            lifecycleScope.launchWhenResumed { showBatteryOptimizationDialog() }
        }
    }
