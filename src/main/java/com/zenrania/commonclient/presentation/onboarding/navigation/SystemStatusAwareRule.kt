package com.zenrania.commonclient.presentation.onboarding.navigation

import android.content.Context
import android.content.Intent
import com.zenrania.commonclient.presentation.navigation.ISystemStatusReader

/**
 * A skipping rule decided by the screen and the system status, read when the rule is checked.
 */
class SystemStatusAwareRule(
    private val statusReader: ISystemStatusReader,
    private val condition: (IOnboardingScreen, ISystemStatusReader) -> Boolean,
    private val target: (Context, UserInput) -> Intent
) : ISkippingRule {

    override fun isSatisfiedBy(screen: IOnboardingScreen, userInput: UserInput): Boolean =
        condition(screen, statusReader)

    override fun nextScreen(context: Context, userInput: UserInput): Intent = target(context, userInput)
}
