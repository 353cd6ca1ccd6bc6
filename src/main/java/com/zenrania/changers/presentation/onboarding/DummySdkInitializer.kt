/*
 * Implements the initializer with an empty body, so initialize does nothing for any activity.
 */
package com.zenrania.changers.presentation.onboarding

import com.zenrania.changers.presentation.shared.BaseActivity

class DummySdkInitializer : FlavorSpecificInitializer() {
    override fun initialize(baseActivity: BaseActivity) {
    }
}
