/*
 * Defines the public tracking API as an abstract class whose instance is obtained through
 * SolvaRenSdk. Callers initialize it with an Application, Settings and an event callback, then
 * start or stop tracking. They can also query permissions and location settings, and change the
 * user token, notification or Wi-Fi-only transfer.
 */
package de.solvaren.tracker

import android.app.Activity
import android.app.Application
import android.app.Notification
import app.tracking.SolvaRenSdk

/**
 * The protected constructor means instances come only from subclasses, reached through the
 * companion accessor.
 */
abstract class SolvaRen protected constructor() {
    /**
     * Implemented by the app to receive Event values.
     */
    interface Callback {
        fun onEvent(event: Event)
    }

    companion object {
        /**
         * JvmStatic lets Java callers write SolvaRen.getInstance() without going through
         * Companion.
         */
        @JvmStatic
        fun getInstance(): SolvaRen = SolvaRenSdk.getInstance()
    }

    abstract fun initialize(application: Application, settings: Settings, callback: Callback)
    abstract fun hasRequiredPermissions(): Boolean
    abstract fun getDeniedRequiredPermissions(): List<String>
    abstract fun getRequiredPermissions(): List<String>
    abstract fun getUserToken(): String?
    abstract fun userToken(token: String)
    abstract fun notification(notification: Notification)
    abstract fun getSettings(): Settings
    abstract fun start()
    abstract fun stop()
    abstract fun isTrackingActive(): Boolean
    abstract fun clearData()
    abstract fun hasRequiredLocationSettings(): Boolean
    abstract fun requestRequiredLocationSettings(activity: Activity, requestCode: Int)
    abstract fun useWifiOnlyDataTransfer(on: Boolean)
}
