/*
 * Activity hosting the welcome layout and acting as the WELCOME onboarding screen.
 * IntroScreenFragment passes this companion to OnboardingController.nextFrom, so the tag decides
 * which screen follows the welcome step.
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
class IntroScreenActivity : Hilt_IntroScreenActivity() {
    /**
     * Same ".prompt" value as JoinB2bChallengeActivity, handed to the base class hook.
     */
    override fun getStatusBarClass(): String = ".prompt"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.welcome_activity)
    }

    override fun attachBaseContext(context: Context?) {
        super.attachBaseContext(Applanga.wrap(context))
    }

    companion object : IOnboardingScreen {
        override val tag: String = StockScreens.WELCOME.tag
        /**
         * Plain intent with no extras, unlike the notification screens.
         */
        fun newIntent(context: Context): Intent =
            Intent(context, IntroScreenActivity::class.java)
    }
}
