package com.zenrania.commonclient.presentation.onboarding.navigation

/**
 * A step of the onboarding, known by its tag.
 */
interface IOnboardingScreen {
    val tag: String
}
