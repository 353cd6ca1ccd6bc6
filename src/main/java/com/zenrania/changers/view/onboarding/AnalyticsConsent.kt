/*
 * Activity for the analytics-consent onboarding step. It inflates activity_analytics_consent and
 * wraps its base context through Applanga. Its companion registers it under the ANALYTIC_CONSENT
 * stock tag and builds a plain launch intent with no extras.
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
class AnalyticsConsent : Hilt_AnalyticsConsent() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_analytics_consent)
    }

    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(Applanga.wrap(newBase))
    }

    companion object : IOnboardingScreen {
        fun newIntent(context: Context): Intent {
            return Intent(context, AnalyticsConsent::class.java)
        }
        override val tag: String = StockScreens.ANALYTIC_CONSENT.tag
    }
}
