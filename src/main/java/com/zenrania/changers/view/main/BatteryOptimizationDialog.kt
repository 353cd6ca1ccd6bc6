/*
 * Shows a themed alert with translated title, message and button. The button opens the system
 * request to exempt this package from battery optimizations.
 */
package com.zenrania.changers.view.main

import android.content.Intent
import android.net.Uri
import android.provider.Settings

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.view.ContextThemeWrapper

import com.zenrania.changers.R

internal fun TopLevelActivity.showBatteryOptimizationDialog() {
        AlertDialog.Builder(ContextThemeWrapper(this, R.style.AppTheme_AlertDialogStyle))
            .setTitle(translation.tr(R.string.disable_battery_optimizations_title))
            .setMessage(
                translation.tr(R.string.disable_battery_optimizations_message)
            )
            .setPositiveButton(
                translation.tr(R.string.ok_thanks)
            ) { _, _ ->
                val intent = Intent()
                intent.action = Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS
                intent.flags =
                    Intent.FLAG_ACTIVITY_NEW_TASK
                // The package: URI tells the settings screen which app to exempt.
                intent.data = Uri.parse("package:$packageName")
                startActivity(intent)
            }.show()
        // The flag is set as soon as the dialog is shown, not when the button is pressed.
        // Dismissing the dialog therefore still counts as asked, and checkBatteryOptimizationsNow
        // then skips it unless forced.
        prefs.ignoreBatteryOptimizationsRequested = true
    }
