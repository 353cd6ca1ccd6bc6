/*
 * Builds the app's onboarding from the base builder. The organisation and welcome screens are
 * inserted only when no referee id is stored. The login and register rules for the welcome screen
 * are added on every build. The result is produced by the base class once the builder is
 * configured.
 */
package com.zenrania.changers.presentation.onboarding.navigation

import com.zenrania.changers.app.App
import com.zenrania.changers.view.onboarding.ChooseOrganisationBranch
import com.zenrania.changers.view.onboarding.IntroScreenActivity
import com.zenrania.commonclient.presentation.onboarding.navigation.ISkippingRule
import com.zenrania.commonclient.presentation.onboarding.navigation.Onboarding
import com.zenrania.commonclient.presentation.onboarding.navigation.OnboardingScreen
import com.zenrania.commonclient.presentation.onboarding.navigation.StockScreens

/**
 * Creates the onboarding. Without a referee id the choose organisation screen
 * follows the splash, and the welcome screen follows the choose organisation screen.
 **/
class OnboardingFactory : AbstractOnboardingFactory() {

    val registerFromIntro: ISkippingRule = RegisterFromIntroRule()
    val loginFromIntro: ISkippingRule = LoginFromIntroRule()

    override fun makeOnboarding(): Onboarding {
        val chooseOrganisationScreen = OnboardingScreen(
                StockScreens.CHOOSE_ORGANISATION.tag,
                { ChooseOrganisationBranch.newIntent(it) }
        )

        // isNullOrBlank treats a null, empty or whitespace-only referee id the same way, and all
        // three add the screens.
        if (App.prefs().refereeId.isNullOrBlank()) {
            builder.addScreenAfter(StockScreens.SPLASH.tag, chooseOrganisationScreen)
            // The welcome screen is anchored on the organisation tag inserted by the call just
            // above.
            builder.addScreenAfter(
                    StockScreens.CHOOSE_ORGANISATION.tag,
                    OnboardingScreen(
                            StockScreens.WELCOME.tag,
                            { IntroScreenActivity.newIntent(it) }
                    )
            )
        }

        // The controller uses the first matching rule, and these two can never both match because
        // they require different buttons.
        builder.addRule(loginFromIntro)
        builder.addRule(registerFromIntro)

        return super.makeOnboarding()
    }
}
