/*
 * Lists what the passphrase screen's presenter calls on its view: opening login or registration,
 * with or without a prefilled passphrase or email, progress display, and error reporting.
 */
package com.zenrania.commonclient.presentation.onboarding

/**
 * The passphrase (join company) screen as its presenter sees it.
 */
interface IJoinB2bChallengeScreenView {
    fun goToLoginScreen()
    fun goToRegisterScreen(passphrase: String)
    fun goToRegisterScreenWithEmailFilled(email: String)
    fun goToLoginScreenWithEmailFilled(email: String)
    fun showProgressBar()
    fun hideProgressBar()
    fun showNetworkError()
    fun showUnknownError(message: String)
    fun onEmptyPassphraseError()
    fun showInvalidPassphraseError()
    fun throwError(throwable: Throwable)
}
