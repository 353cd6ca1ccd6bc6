/*
 * Activity hosting the join-company-challenge layout as the "JoinB2b" onboarding screen.
 * JoinB2bChallengeFragment returns this companion as its screen tag. Back navigation plays a
 * slide-right animation, mirroring the forward slide.
 */
package com.zenrania.changers.view.onboarding

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.applanga.android.Applanga
import com.zenrania.changers.R
import com.zenrania.commonclient.presentation.onboarding.navigation.IOnboardingScreen
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class JoinB2bChallengeActivity : Hilt_JoinB2bChallengeActivity() {
    override fun getStatusBarClass(): String = ".prompt"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.joinchallenge_activity)
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Runs after super so the override affects the finish that super started.
        overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right)
    }

    override fun attachBaseContext(context: Context?) {
        super.attachBaseContext(Applanga.wrap(context))
    }

    companion object : IOnboardingScreen {
        /**
         * Same literal as JOIN_B2B_TAG, so either can be used to match this screen.
         */
        override val tag: String = "JoinB2b"
        fun newIntent(context: Context): Intent =
            Intent(context, JoinB2bChallengeActivity::class.java)
        val JOIN_B2B_TAG: String = "JoinB2b"
        val REGISTERED_EMAIL: String = "registered_email"
        val UNREGISTERED_EMAIL: String = "unregistered_email"
    }
}
