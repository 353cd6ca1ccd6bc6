/*
 * Contract the reset activity relies on: each screen in its container must toggle progress display
 * and input enabling.
 */
package com.zenrania.changers.view.login

import com.zenrania.changers.view.challenge.BasePromptFragment
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
abstract class ResetPasswordActivityContentsFragment : BasePromptFragment() {

    abstract fun showProgress()
    abstract fun hideProgress()
    abstract fun enableInput()
    abstract fun disableInput()
}
