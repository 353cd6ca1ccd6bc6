package com.zenrania.commonclient.presentation.onboarding.navigation

import android.content.Context
import android.content.Intent

/**
 * A step of the onboarding with the function that makes the intent opening it.
 */
class OnboardingScreen(
    override val tag: String,
    val makeIntent: (Context) -> Intent
) : IOnboardingScreen
