/*
 * Builds the broadcast PendingIntents that route activity-transition and geofence callbacks to
 * their receivers, plus the battery-change filter. Both PendingIntents use request code 0 and take
 * their flags from pendingIntentFlags, which reads AppSettings.isMutable().
 */
package app.di2

import android.app.Application
import android.app.PendingIntent
import android.content.Intent
import android.content.IntentFilter
import tracker.exitinfo.AppSettings
import dagger.Module
import dagger.Provides
import de.solvaren.tracker.internal.tracking.activity.ActivityTransitionReceiver
import de.solvaren.tracker.internal.tracking.geofence.GeofenceScannerReceiver
import javax.inject.Named
import javax.inject.Singleton

@Module
class PendingIntentModule {
    @Provides
    @Singleton
    @Named("ActivityTransition")
    fun provideActivityTransitionIntent(
        application: Application,
        buildManager: AppSettings
    ): PendingIntent {
        val intent = Intent(application, ActivityTransitionReceiver::class.java).apply {
            action = "de.solvaren.tracker.action.ACTIVITY_TRANSITION"
        }
        return PendingIntent.getBroadcast(application, 0, intent, pendingIntentFlags(buildManager))
    }

    @Provides
    @Named("AddGeoFence")
    fun provideGeofenceIntent(application: Application, buildManager: AppSettings): PendingIntent {
        // Not scoped, so each injection calls getBroadcast again; with the same request code and
        // an equal intent the system hands back the same underlying PendingIntent.
        val intent = Intent(application, GeofenceScannerReceiver::class.java)
        intent.action = "de.solvaren.tracker.action.GEOFENCE_TRIGGERED"
        return PendingIntent.getBroadcast(application, 0, intent, pendingIntentFlags(buildManager))
    }

    @Provides
    @Singleton
    @Named("BatteryChange")
    fun provideBatteryFilter(): IntentFilter {
        // ACTION_BATTERY_CHANGED is a sticky broadcast, so registering with this filter also
        // yields the latest battery state at once.
        return IntentFilter(Intent.ACTION_BATTERY_CHANGED)
    }

    private fun pendingIntentFlags(buildManager: AppSettings): Int {
        // FLAG_UPDATE_CURRENT refreshes the extras of an existing matching PendingIntent;
        // FLAG_MUTABLE additionally lets the sender fill in extras when it fires.
        return if (buildManager.isMutable()) {
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
        } else {
            PendingIntent.FLAG_UPDATE_CURRENT
        }
    }
}
