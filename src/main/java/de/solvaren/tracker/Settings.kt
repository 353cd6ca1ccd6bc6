/*
 * Holds tracker settings and, when constructed, marks the passed notification object itself as
 * ongoing.
 */
package de.solvaren.tracker

import android.app.Notification

data class Settings
@JvmOverloads
constructor(
    val notification: Notification,
    val isWifiOnlyDataTransfer: Boolean = true,
) {
    init {
        notification.flags = notification.flags or Notification.FLAG_ONGOING_EVENT
    }
}
