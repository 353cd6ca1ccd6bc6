package com.zenrania.commonclient.presentation.onboarding.navigation

/**
 * The onboarding's screens in order, and the rules that may skip out of that order.
 */
class Onboarding(val screens: List<OnboardingScreen>, val rules: List<ISkippingRule>) {

    open class Builder {
        val screens: MutableList<OnboardingScreen> = mutableListOf()
        private val rules: MutableList<ISkippingRule> = mutableListOf()

        fun addScreen(screen: OnboardingScreen): Builder = apply { screens.add(screen) }

        /**
         * Puts the screen right after the first screen with the tag, or last when there is none.
         */
        fun addScreenAfter(tag: String, screen: OnboardingScreen): Builder = apply {
            val index = screens.indexOfFirst { it.tag == tag }
            if (index < 0) screens.add(screen) else screens.add(index + 1, screen)
        }

        fun addRule(rule: ISkippingRule): Builder = apply { rules.add(rule) }

        fun build(): Onboarding = Onboarding(screens.toList(), rules.toList())
    }
}
