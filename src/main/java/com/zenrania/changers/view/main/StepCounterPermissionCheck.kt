/*
 * Asks for step counter permissions when a stored tracking status uses STEP_COUNTER, but only on
 * API level Q and above. requestStepCounterPermission first checks PermissionManager, then
 * requests permissions for the ACTIVITY_WALKING transaction type only when some are missing.
 */
package com.zenrania.changers.view.main

import android.os.Build

import androidx.lifecycle.lifecycleScope

import com.zenrania.changers.app.App
import com.zenrania.changers.data.permissions.PermissionManager
import com.zenrania.changers.domain.model.tracking.TrackingSource
import com.zenrania.changers.domain.model.tracking.TransactionType

internal fun TopLevelActivity.requestStepCounterPermission() {
        // When every permission is already granted the function returns without a prompt, so
        // repeated checks do not ask again.
        if (!PermissionManager.allPermissionsGranted(this, TrackingSource.STEP_COUNTER)) {
            PermissionManager.requestPermissionsFor(
                this,
                TrackingSource.STEP_COUNTER,
                listOf(TransactionType.ACTIVITY_WALKING)
            )
        }
    }

internal fun TopLevelActivity.checkStepCounterPermissionNow() {
        val allTrackingStatus =
            App.room.trackingStatusDao().getAllTrackingStatus()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if (allTrackingStatus.any {
                    it.sourceId == TrackingSource.STEP_COUNTER
                }) {
                // The request waits until the activity is resumed, so the prompt appears only
                // while the activity is in the foreground.
                lifecycleScope.launchWhenResumed {
                    requestStepCounterPermission()
                }
            }
        }
    }
