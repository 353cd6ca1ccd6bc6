/*
 * Hosts the home-office onboarding flow in one container and picks its first screen from the view
 * model's initialization flow. On each emission, if no fragment is attached yet, true shows the
 * CO2 footprint fragment and false shows the welcome fragment. Later emissions leave an attached
 * fragment in place. The base context is wrapped by Applanga, and the companion supplies the
 * onboarding tag and the launch intent.
 */
package com.zenrania.changers.presentation.onboarding.homeOffice

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import com.applanga.android.Applanga
import com.zenrania.changers.R
import com.zenrania.changers.presentation.shared.BaseActivity
import com.zenrania.changers.view.challenge.BaseFragment
import com.zenrania.commonclient.presentation.onboarding.navigation.IOnboardingScreen
import com.zenrania.commonclient.presentation.onboarding.navigation.StockScreens
import kotlinx.coroutines.flow.collectLatest

class HomeOfficeSettingsActivity : BaseActivity() {

    override fun getStatusBarClass(): String = ".prompt"

   /**
    * Scoped to this activity, so it outlives configuration changes.
    */
   private val viewModel: HomeOfficeSettingsViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.home_office_settings_activity)
        // Collection runs in lifecycleScope and is cancelled when the activity is destroyed.
        lifecycleScope.launchWhenCreated {
            viewModel.isInitialized().collectLatest {
                // Only show the first screen if no fragment is attached yet
                if (supportFragmentManager.fragments.size > 0) return@collectLatest
                val fragment: BaseFragment =
                    if (it) HomeOfficeSettingsCO2FootprintFragment()
                    else HomeOfficeSettingsWelcomeFragment()
                // Commits even if state was already saved, accepting that the transaction may be
                // lost on restore.
                supportFragmentManager.beginTransaction()
                    .replace(R.id.home_office_container, fragment)
                    .commitAllowingStateLoss()
            }
        }
    }

    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(Applanga.wrap(newBase))
    }

    companion object : IOnboardingScreen {
        /**
         * Identifies this screen to onboarding navigation.
         */
        override val tag = StockScreens.HOME_OFFICE_SETTINGS.tag

        /**
         * Carries no extras, because the first screen is decided by the view model.
         */
        fun newIntent(context: Context): Intent {
            return Intent(context, HomeOfficeSettingsActivity::class.java)
        }
    }
}
