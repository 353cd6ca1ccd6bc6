package com.zenrania.commonclient.presentation.onboarding.navigation

import android.content.Context
import android.content.Intent

/**
 * A rule that, when satisfied on a screen, leads somewhere else than the next screen in order.
 */
interface ISkippingRule {
    fun isSatisfiedBy(screen: IOnboardingScreen, userInput: UserInput): Boolean

    fun nextScreen(context: Context, userInput: UserInput): Intent
}
