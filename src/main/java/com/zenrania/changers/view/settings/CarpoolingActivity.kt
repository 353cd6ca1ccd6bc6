/*
 * Hosts the carpooling settings screen by inflating a layout and placing a CarPoolingFragment into
 * its content container. Whether the screen runs during onboarding comes in as a boolean intent
 * extra, built by newIntent. That flag is handed on to the fragment through its arguments. The
 * companion also serves as the onboarding screen entry, identified by the carpooling stock tag.
 */
package com.zenrania.changers.view.settings

import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.applanga.android.Applanga
import com.zenrania.changers.R
import com.zenrania.changers.presentation.shared.BaseActivity
import com.zenrania.commonclient.presentation.onboarding.navigation.IOnboardingScreen
import com.zenrania.commonclient.presentation.onboarding.navigation.StockScreens

import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class CarpoolingActivity: BaseActivity() {

    private var isOnboarding = false

    override fun onCreate(savedInstanceState: Bundle?) {
        // A missing intent or a missing extra both yield false.
        isOnboarding = intent?.getBooleanExtra(IS_ONBOARDING, false) ?: false
        super.onCreate(savedInstanceState)
        setContentView(R.layout.carpooling_activity)

        // The fragment is added only on a fresh start; after recreation the fragment manager
        // restores it, and adding it again would stack a second copy. commitAllowingStateLoss lets
        // the commit go ahead even after state is saved, at the risk of losing the transaction.
        if (savedInstanceState == null) supportFragmentManager.beginTransaction().add(
                R.id.content,
                    CarPoolingFragment().apply {
                        arguments = Bundle().apply { putBoolean(IS_ONBOARDING, isOnboarding) }
                    }
            ).commitAllowingStateLoss()
    }

    override fun getStatusBarClass() = ".prompt"

    /**
     * The same IS_ONBOARDING key is used for the activity extra and for the fragment argument.
     */
    companion object : IOnboardingScreen {
        const val IS_ONBOARDING = "IS_ONBOARDING"
        override val tag: String = StockScreens.CAR_POOLING.tag

        fun newIntent(context: Context, isOnboarding: Boolean): Intent =
            Intent(context, CarpoolingActivity::class.java).putExtra(IS_ONBOARDING, isOnboarding)
    }

    /**
     * Wrapping the base context through Applanga routes this activity's resource lookups through
     * that library.
     */
    override fun attachBaseContext(newBase: Context?) {
        super.attachBaseContext(Applanga.wrap(newBase))
    }
}
