/*
 * A skipping rule that sends the user from the welcome screen to registration when they press the
 * negative button.
 */
package com.zenrania.changers.presentation.onboarding.navigation

import android.content.Context
import android.content.Intent

import com.zenrania.changers.view.login.LoginActivity
import com.zenrania.commonclient.presentation.onboarding.navigation.IOnboardingScreen
import com.zenrania.commonclient.presentation.onboarding.navigation.ISkippingRule
import com.zenrania.commonclient.presentation.onboarding.navigation.StockScreens
import com.zenrania.commonclient.presentation.onboarding.navigation.UserInput

/** Register from Intro **/
class RegisterFromIntroRule : ISkippingRule {

    /**
     * Both the screen tag and the button must match, so a negative press on any other screen
     * leaves the normal screen order in place.
     */
    override fun isSatisfiedBy(screen: IOnboardingScreen, userInput: UserInput): Boolean =
            (screen.tag == StockScreens.WELCOME.tag)
                    && (userInput.button == "negative")

    /**
     * The true flag is the only difference from LoginFromIntroRule, which passes false.
     */
    override fun nextScreen(context: Context, userInput: UserInput): Intent = LoginActivity.newIntent(context, true)

}
