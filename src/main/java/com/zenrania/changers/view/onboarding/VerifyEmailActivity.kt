/*
 * Hosts the email-verification layout and passes its base context through Applanga.wrap before the
 * base class receives it.
 */
package com.zenrania.changers.view.onboarding

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.applanga.android.Applanga
import com.zenrania.changers.R
import com.zenrania.changers.presentation.shared.BaseActivity
import com.zenrania.commonclient.presentation.onboarding.navigation.IOnboardingScreen
import com.zenrania.commonclient.presentation.onboarding.navigation.StockScreens

class VerifyEmailActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.verify_email)
    }

    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(Applanga.wrap(newBase))
    }

    /**
     * The companion object itself serves as the onboarding screen, carrying the stock verify-email
     * tag and building the intent that launches this activity.
     */
    companion object : IOnboardingScreen {
        override val tag: String = StockScreens.VERIFY_EMAIL.tag
        fun newIntent(context: Context): Intent {
            return Intent(context, VerifyEmailActivity::class.java)
        }
    }
}
