package com.zenrania.commonclient.presentation.onboarding.navigation

import android.content.Context
import android.content.Intent

/**
 * Decides which screen follows the current one.
 */
interface IOnboardingController {
    fun nextFrom(parentActivity: Context, currentScreen: IOnboardingScreen, input: UserInput = UserInput()): Intent
}
