package de.solvaren.tracker.internal.receivers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.entry.SdkInitializer
import app.tracking2.Debugger
import javax.inject.Inject

/**
 * Woken after a reboot or an update of the app. Starting the process runs the host's
 * initialize(), which brings tracking back to the state stored in the session; this receiver only
 * logs the broadcast.
 */
class BootAppUpdateReceiver : BroadcastReceiver() {

    @Inject
    lateinit var logger: Debugger

    override fun onReceive(context: Context, intent: Intent?) {
        val action = intent?.action ?: return
        if (action == Intent.ACTION_BOOT_COMPLETED || action == Intent.ACTION_MY_PACKAGE_REPLACED) {
            SdkInitializer.getComponent().inject(this)
            logger.log(Debugger.Category.BROADCAST, action)
        }
    }
}
