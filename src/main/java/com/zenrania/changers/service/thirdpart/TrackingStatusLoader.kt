/*
 * Reads all stored tracking statuses from Room and keys them by activityId; if two share an id,
 * the last one wins.
 */
package com.zenrania.changers.service.thirdpart

import com.zenrania.changers.app.App
import com.zenrania.changers.domain.model.tracking.TrackingStatus

internal fun loadTrackingStatuses(): Map<Any?, TrackingStatus> =
    App.room.trackingStatusDao().getAllTrackingStatus().associateBy { it.activityId }
