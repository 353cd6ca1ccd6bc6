/*
 * Decides which onboarding screen comes next and builds its Intent. One shared Onboarding, built
 * by OnboardingFactory, supplies ordered screens and skipping rules. nextFrom honours an explicit
 * skip target first, then the rules, then falls back to the following screen in order. Reaching
 * the home screen marks onboarding finished in the app preferences. refreshOnboarding rebuilds the
 * flow so that it reflects the current preference values.
 */
package com.zenrania.changers.presentation.onboarding.navigation

import android.content.Context
import android.content.Intent

import com.zenrania.changers.app.App
import com.zenrania.commonclient.presentation.onboarding.navigation.IOnboardingController
import com.zenrania.commonclient.presentation.onboarding.navigation.IOnboardingScreen
import com.zenrania.commonclient.presentation.onboarding.navigation.Onboarding
import com.zenrania.commonclient.presentation.onboarding.navigation.OnboardingScreen
import com.zenrania.commonclient.presentation.onboarding.navigation.StockScreens
import com.zenrania.commonclient.presentation.onboarding.navigation.UserInput
import com.zenrania.commonclient.shared.Logger

object OnboardingController : IOnboardingController {

    /**
     * Built once when the object is first used, so the preference values the factory reads stay
     * fixed until refreshOnboarding runs.
     */
    var onboarding: Onboarding = OnboardingFactory().makeOnboarding()

    fun refreshOnboarding() {
        onboarding = OnboardingFactory().makeOnboarding()
    }

    override fun nextFrom(parentActivity: Context, currentScreen: IOnboardingScreen, input: UserInput): Intent {
        val context = parentActivity
        val userInput = input
        val next: OnboardingScreen = when {
            // A non-blank skipTo bypasses the rules entirely. Otherwise the first matching rule
            // wins and its Intent is returned at once, which also skips the home-screen check
            // below.
            userInput.skipTo.isBlank() ->
                onboarding.rules.find { rule ->
                    rule.isSatisfiedBy(currentScreen, userInput).also {
                        Logger.logIfDebug(
                                "OnboardingController",
                                "Rule: $rule | satisfied: $it"
                        )
                    }
                }?.let { skippingRule ->
                    return skippingRule.nextScreen(context, userInput)
                } ?: onboarding.screens
                        .indexOfFirst { it.tag == currentScreen.tag } // index of current screen
                        .let { it + 1 } // position of the following screen
                        .let {
                            // If the current tag is absent, indexOfFirst gives -1, so the next
                            // index is 0 and the first screen is used. Past the end, the last
                            // screen repeats: with three screens and the current at index 2, index
                            // 3 falls back to the screen at index 2.
                            onboarding.screens.getOrElse(it) { onboarding.screens.last() }
                        }
            else -> getScreen(userInput.skipTo)
        }

        Logger.logIfDebug("OnboardingController", "Next Screen ${next.tag}")
        if (next.tag == StockScreens.HOME.tag) {
            App.prefs().isOnboardingFinished = true
        }
        return next.makeIntent(context)
    }

    /**
     * Throws NoSuchElementException when no screen has the tag, so a skipTo naming an absent
     * screen makes nextFrom throw.
     */
    fun getScreen(tag: String): OnboardingScreen = onboarding.screens.first { tag == it.tag }

    fun intentFor(context: Context, tag: String): Intent = getScreen(tag).makeIntent(context)

    fun intentFor(context: Context, onboardingScreen: OnboardingScreen): Intent = onboardingScreen.makeIntent(context)

}
