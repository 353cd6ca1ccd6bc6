package com.zenrania.commonclient.presentation.onboarding.navigation

import android.content.Context
import android.content.Intent

/**
 * A step of the onboarding with the intent that opens it.
 */
class OnboardingScreen(
    override val tag: String,
    private val intentFactory: (Context) -> Intent
) : IOnboardingScreen {

    fun makeIntent(context: Context): Intent = intentFactory(context)
}
