/*
 * Lists the operations an authentication screen exposes to its logic: toggling progress, showing
 * one message per validation or server failure, upgrade and deprecation prompts, moving onward,
 * and referral actions.
 */
package com.zenrania.commonclient.presentation.login

import com.zenrania.changers.domain.model.notification.ReferralData

interface IAuthView {
    fun showProgressBar()
    fun hideProgressBar()
    fun showEmptyEmailError()
    fun showEmptyPasswordError()
    fun showEmailInvalid()
    fun showInvalidCredentialsError()
    fun showNetworkError()
    fun showAccountBlockedError(seconds: Long, retryTimestamp: Long)
    fun showUpgradePrompt()
    fun showAppDeprecated(email: String)
    fun navigateToNextWindow()
    fun showError(errorMessage: String)
    fun showReferralAction(data: ReferralData)

}
