/*
 * Each factory instance owns one builder seeded with StatusReader, and subclasses configure it
 * before the default makeOnboarding builds it.
 */
package com.zenrania.changers.presentation.onboarding.navigation

import com.zenrania.changers.app.StatusReader
import com.zenrania.commonclient.presentation.onboarding.navigation.Onboarding

abstract class AbstractOnboardingFactory {

    val builder = StockOnboarding(StatusReader)

    open fun makeOnboarding(): Onboarding = builder.build()

}
