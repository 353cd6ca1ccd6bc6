/*
 * Hosts the fuel type settings screen by inflating a layout and adding a FuelTypeFragment to its
 * content container on a fresh start. The onboarding flag arrives as a boolean intent extra
 * created by newIntent and is passed to the fragment as an argument under the same key. The
 * companion acts as the onboarding screen entry, using the fuel type stock tag.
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
class FuelTypeActivity : BaseActivity() {
    /**
     * Set at the start of onCreate from the intent extra, defaulting to false.
     */
    private var isOnboarding = false

    override fun onCreate(savedInstanceState: Bundle?) {
        isOnboarding = intent?.getBooleanExtra(IS_ONBOARDING, false) ?: false
        super.onCreate(savedInstanceState)
        setContentView(R.layout.fueltype_activity)
        // Skipped when savedInstanceState is non-null, because the restored fragment is already
        // present; commitAllowingStateLoss accepts losing the transaction if state was saved.
        if (savedInstanceState == null) supportFragmentManager
            .beginTransaction()
            .add(
                R.id.content,
                FuelTypeFragment().apply {
                    arguments =
                        Bundle().apply {
                            // This re-reads the intent extra rather than using the field, but the
                            // value is the same one stored in isOnboarding.
                            putBoolean(IS_ONBOARDING, intent?.getBooleanExtra(IS_ONBOARDING, false) ?: false)
                        }
                },
            ).commitAllowingStateLoss()
    }

    override fun getStatusBarClass() = ".prompt"

    companion object : IOnboardingScreen {
        const val IS_ONBOARDING = "IS_ONBOARDING"
        override val tag: String = StockScreens.FUEL_TYPE.tag

        fun newIntent(
            context: Context,
            isOnboarding: Boolean,
        ): Intent = Intent(context, FuelTypeActivity::class.java).putExtra(IS_ONBOARDING, isOnboarding)
    }

    /**
     * The base context is wrapped by Applanga before the activity attaches to it.
     */
    override fun attachBaseContext(newBase: Context?) {
        super.attachBaseContext(Applanga.wrap(newBase))
    }
}
