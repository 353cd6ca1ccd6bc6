package com.zenrania.changers.view.login

import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
abstract class ResetPasswordActivityContentsFragment : BaseFragment() {

    /**
     * The activity calls these around each reset request.
     */
    abstract fun showProgress()
    abstract fun hideProgress()
    abstract fun enableInput()
    abstract fun disableInput()
}
