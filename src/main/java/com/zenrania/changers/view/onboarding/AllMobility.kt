/*
 * Activity for the all-mobility onboarding step that reuses the notification-permission layout. It
 * wraps its base context through Applanga before use. The companion registers it as an onboarding
 * screen under the ALL_MOBILITY stock tag. It also builds the launch intent, which marks the
 * notification type as NotificationPermission.ALL_MOBILITY.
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
class AllMobility : Hilt_AllMobility() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_notification_permission)
    }

    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(Applanga.wrap(newBase))
    }

    companion object : IOnboardingScreen {
        override val tag: String = StockScreens.ALL_MOBILITY.tag

        fun newIntent(context: Context): Intent =
            Intent(context, AllMobility::class.java).apply {
                // Always sets "notif_type" to ALL_MOBILITY for this screen.
                putExtra("notif_type", NotificationPermission.ALL_MOBILITY)
            }
    }
}
