/*
 * Activity for the all-set-up onboarding step. It inflates allsetup_activity, reports ".prompt" as
 * its status bar class and wraps its base context through Applanga. Its companion is the
 * ALL_SET_UP onboarding screen, and AllSetUpFragment passes it to OnboardingController.nextFrom as
 * the current screen.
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
class AllSetUpActivity : Hilt_AllSetUpActivity() {

    override fun getStatusBarClass(): String = ".prompt"
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.allsetup_activity)
    }

    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(Applanga.wrap(newBase))
    }

    companion object : IOnboardingScreen {
        fun newIntent(context: Context): Intent = Intent(context, AllSetUpActivity::class.java)
        override val tag: String = StockScreens.ALL_SET_UP.tag
    }
}
