package settings

import de.solvaren.tracker.Settings
import de.solvaren.tracker.internal.core.events.batch.SDKSettings
import time.TimeController
import tracker.events.EventUploader
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class SettingsManager @Inject constructor(
    private val eventProcessor: EventUploader,
    private val timeController: TimeController
) {

    /**
     * Stays null until the first updateSettings call, and getSettings and publishSettings throw
     * IllegalStateException until then.
     */
    private var settings: Settings? = null

    /**
     * Updates the current settings and triggers a settings publish if necessary.
     *
     * @param newSettings The new settings to be applied.
     */
    fun updateSettings(newSettings: Settings) {
        val prev = this.settings
        // The first call never publishes because there is no previous value. Later calls publish
        // only when the wifi-only flag flips, and changes to any other field are not published.
        val shouldUpdate = prev != null && isWifiOnlyChanged(prev, newSettings)
        // Assigned before publishing so publishSettings reads the new wifi-only value.
        this.settings = newSettings
        if (shouldUpdate) publishSettings()
    }


    /**
     * Retrieves the current settings.
     *
     * @return The current [Settings] object.
     * @throws IllegalStateException if the settings have not been initialized.
     */
    fun getSettings() = settings ?: error("Settings has not been initialized.")

    /**
     * Publishes the current settings to the event processor.
     */
    fun publishSettings() {
        val time = timeController.currentTime()
        val wifiOnly = getSettings().isWifiOnlyDataTransfer
        val sdkSettings = SDKSettings(time, wifiOnly)
        eventProcessor.sendEvent(sdkSettings)
    }

    /**
     * Compares the previous and updated settings to determine if the wifi-only data transfer setting has changed.
     *
     * @param prev The previous settings.
     * @param updated The updated settings.
     * @return `true` if the wifi-only data transfer setting has changed; otherwise, `false`.
     */
    private fun isWifiOnlyChanged(prev: Settings, updated: Settings) =
        prev.isWifiOnlyDataTransfer != updated.isWifiOnlyDataTransfer

}
