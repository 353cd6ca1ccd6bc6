/*
 * Onboarding activity that shows the enablemotiontag layout and wraps its base context with
 * Applanga before attaching it. Its companion object serves as the screen's IOnboardingScreen
 * entry, registered under the MOTION_TAG tag, and builds the intent that launches it.
 * @AndroidEntryPoint lets Hilt inject its dependencies.
 */
package com.zenrania.changers.presentation.onboarding

import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.applanga.android.Applanga
import com.zenrania.changers.R
import com.zenrania.commonclient.presentation.onboarding.navigation.IOnboardingScreen
import com.zenrania.commonclient.presentation.onboarding.navigation.StockScreens

import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class EnableSolvaRenActivity : Hilt_EnableSolvaRenActivity() {

    /**
     * The companion itself is the navigation descriptor, so callers can refer to the screen
     * without an instance.
     */
    companion object : IOnboardingScreen {
        override val tag = StockScreens.MOTION_TAG.tag
        fun newIntent(context: Context) = Intent(context, EnableSolvaRenActivity::class.java)

    }

    override fun getStatusBarClass() = ".prompt"



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.enablemotiontag_activity)
    }

    override fun attachBaseContext(context: Context) {
        super.attachBaseContext(Applanga.wrap(context))
    }
}
