/*
 * Activity that displays activity_notification_permission and registers as an onboarding screen
 * under the DIFFERENT_MOBILITY tag. Its context is wrapped by Applanga. Its companion's intent
 * targets AllMobility, so the caller never lands on this class through newIntent.
 */
package com.zenrania.changers.view.onboarding

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.applanga.android.Applanga
import com.zenrania.changers.R
import com.zenrania.commonclient.presentation.onboarding.navigation.IOnboardingScreen
import com.zenrania.commonclient.presentation.onboarding.navigation.StockScreens
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class DifferentMobility : Hilt_DifferentMobility() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_notification_permission)

    }

    /**
     * Wrapping happens before super so that string lookups in this activity go through Applanga.
     */
    override fun attachBaseContext(context: Context?) {
        super.attachBaseContext(Applanga.wrap(context))
    }

    companion object : IOnboardingScreen {
        override val tag: String = StockScreens.DIFFERENT_MOBILITY.tag
        /**
         * Starts AllMobility, not this class, with "notif_type" set to
         * NotificationPermission.DIFF_MOBILITY.
         */
        fun newIntent(context: Context): Intent =
            Intent(context, AllMobility::class.java).apply {
                // Sends 1 (DIFF_MOBILITY), where NotificationPermission sends 2 under the same
                // key.
                putExtra("notif_type", NotificationPermission.DIFF_MOBILITY)
            }


    }
}
