/*
 * Abstract hook for setup run against a BaseActivity.
 */
package com.zenrania.changers.presentation.onboarding

import com.zenrania.changers.presentation.shared.BaseActivity

abstract class FlavorSpecificInitializer {

    abstract fun initialize(baseActivity: BaseActivity)
}
