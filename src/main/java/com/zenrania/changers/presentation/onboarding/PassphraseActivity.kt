/*
 * Hosts PassphraseFragment in an activity whose base context is wrapped by Applanga for translated
 * text. The fragment is added only on first creation. The companion object both identifies this
 * onboarding screen and builds intents to open it.
 */
package com.zenrania.changers.presentation.onboarding

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.applanga.android.Applanga
import com.zenrania.changers.R
import com.zenrania.commonclient.presentation.onboarding.navigation.IOnboardingScreen
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class PassphraseActivity : Hilt_PassphraseActivity() {
    override fun getStatusBarClass(): String = ".prompt"

    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(Applanga.wrap(newBase))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_passphrase)

        // After recreation the fragment manager restores the fragment it already holds, so adding
        // it again would create a second copy.
        if (savedInstanceState != null) return

        // create the new fragment
        val passphraseFragment = PassphraseFragment()

        // add it to the activity using the fragment manager
        supportFragmentManager.beginTransaction()
                .add(R.id.content, passphraseFragment, "PassphraseFragment")
                .commitAllowingStateLoss()
    }

    /**
     * The companion acts as this screen's IOnboardingScreen, and PassphraseFragment returns it as
     * its screen tag.
     */
    companion object : IOnboardingScreen {
        override val tag = "Passphrase"
        val PASSPHRASE_SCREEN = "Passphrase"

        fun newIntent(context: Context): Intent {
            return Intent(context, PassphraseActivity::class.java)
        }
    }
}
