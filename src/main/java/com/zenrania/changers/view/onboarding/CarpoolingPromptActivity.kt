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
class CarpoolingPromptActivity : Hilt_CarpoolingPromptActivity() {
    override fun getStatusBarClass(): String = ".prompt"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.carpooling_prompt_activity)
    }

    /**
     * Wrapping the base context lets Applanga supply the strings that this activity loads.
     */
    override fun attachBaseContext(newBase: Context?) {
        super.attachBaseContext(Applanga.wrap(newBase))
    }

    /**
     * The companion object is this step's onboarding key; OnboardingController.nextFrom takes it
     * to work out the step that follows.
     */
    companion object: IOnboardingScreen {
        override val tag: String
            get() = StockScreens.CAR_POOLING_PROMPT.tag

        fun newIntent(context: Context): Intent {
            return Intent(context, CarpoolingPromptActivity::class.java)
        }
    }
}
