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
class ChooseOrganisationBranch : Hilt_ChooseOrganisationBranch() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.choose_orga_activity)
    }

    /**
     * Wrapped so Applanga can supply this activity's strings.
     */
    override fun attachBaseContext(newBase: Context?) {
        super.attachBaseContext(Applanga.wrap(newBase))
    }

    /**
     * This companion object registers the step under the CHOOSE_ORGANISATION tag. The tag is read
     * once, when the companion is initialised.
     */
    companion object : IOnboardingScreen {
        override val tag: String = StockScreens.CHOOSE_ORGANISATION.tag

        fun newIntent(context: Context): Intent {
            return Intent(context, ChooseOrganisationBranch::class.java)
        }
    }
}
