/*
 * Base for factories that insert a passphrase screen directly after the splash when no referee id
 * is stored, then build through the shared builder of the parent class.
 */
package com.zenrania.changers.presentation.onboarding.navigation

import com.zenrania.changers.app.App
import com.zenrania.changers.presentation.onboarding.PassphraseActivity
import com.zenrania.commonclient.presentation.onboarding.navigation.Onboarding
import com.zenrania.commonclient.presentation.onboarding.navigation.OnboardingScreen
import com.zenrania.commonclient.presentation.onboarding.navigation.StockScreens

abstract class PassphraseOnboardingFactory : AbstractOnboardingFactory() {

    override fun makeOnboarding(): Onboarding {
        // An empty or whitespace-only referee id counts as missing here, so the passphrase screen
        // is added for it.
        if (App.prefs().refereeId.isBlank()) {
            builder.addScreenAfter(
                    StockScreens.SPLASH.tag,
                    OnboardingScreen(
                            PassphraseActivity.PASSPHRASE_SCREEN,
                            { PassphraseActivity.newIntent(it) }
                    )
            )
        }

        return super.makeOnboarding()
    }
}
