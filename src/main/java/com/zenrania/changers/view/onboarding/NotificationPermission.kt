/*
 * Activity showing the notification-permission layout as the NOTIFICATION_PERMISSION onboarding
 * screen. Its companion also holds the "notif_type" key and the variant values shared with
 * DifferentMobility, whose intent sends DIFF_MOBILITY (1) to AllMobility.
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
class NotificationPermission : Hilt_NotificationPermission() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_notification_permission)

    }

    override fun attachBaseContext(context: Context?) {
        super.attachBaseContext(Applanga.wrap(context))
    }

    companion object : IOnboardingScreen {
        override val tag: String = StockScreens.NOTIFICATION_PERMISSION.tag
        /**
         * Values under TYPE are ALL_MOBILITY = 0, DIFF_MOBILITY = 1 and NOTIFICATION = 2.
         */
        const val TYPE="notif_type"
        const val DIFF_MOBILITY=1
        const val NOTIFICATION=2
        const val ALL_MOBILITY=0
        /**
         * Unlike DifferentMobility, this intent targets this class itself, with NOTIFICATION (2).
         */
        fun newIntent(context: Context): Intent =
            Intent(context, NotificationPermission::class.java).apply {
                // Under the same key as TYPE.
                putExtra("notif_type", NOTIFICATION)
            }



    }
}
