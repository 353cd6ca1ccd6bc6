/*
 * Holds location-tracking thresholds and picks a preset per transaction type: cycling and walking
 * get accuracy 40 and distance 7, and all other types get 100 and 30, with the same intervals for
 * both.
 */
package com.zenrania.commonclient.presentation.tracking

import com.zenrania.changers.domain.model.tracking.TransactionType

data class TrackingParameters(val maxAccuracy: Int,
                              val minDistance: Int,
                              val updateInterval: Long,
                              val minUpdateInterval: Long) {

    companion object {

        /**
         * Any type other than the two listed, including enum values added later, falls to the else
         * preset.
         */
        fun for_(activityType: TransactionType): TrackingParameters {
            return when (activityType) {
                TransactionType.ACTIVITY_CYCLING, TransactionType.ACTIVITY_WALKING -> TrackingParameters(
                        maxAccuracy = 40,
                        minDistance = 7,
                        updateInterval = 5 * 1000,
                        minUpdateInterval = 1000)
                else -> TrackingParameters(
                        maxAccuracy = 100,
                        minDistance = 30,
                        updateInterval = 5 * 1000,
                        minUpdateInterval = 1000)
            }
        }
    }
}
