/*
 * Extends the auth view with registration-specific feedback: empty names, email in use or
 * unconfirmed, unaccepted terms, password length, strength and mismatch, plus app-version prompts.
 */
package com.zenrania.commonclient.presentation.login

interface IRegisterScreenView : IAuthView {
    fun showEmptyFirstNameError()
    fun showEmptyLastNameError()
    override fun showEmailInvalid()
    fun showEmailInUseError()
    fun showEmailNotConfirmed()
    fun showPrivacyAndTermsNotConfirmed()
    fun showConfirmationDontMatchPasswordError()
    fun showPasswordTooShortError()
    fun showPasswordTooWeakError()
    fun onOutdatedApp()
    /**
     * Takes a nullable email, unlike the non-null email in the inherited showAppDeprecated.
     */
    fun onDeprecatedApp(email: String?)

}
