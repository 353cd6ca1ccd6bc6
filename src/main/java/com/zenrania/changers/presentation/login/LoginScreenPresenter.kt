/*
 * Login presenter that checks the mEmail and mPassword fields held by
 * AuthenticationScreenPresenter. It reports empty or badly formed fields to the view and only then
 * calls performLogin.
 */
package com.zenrania.changers.presentation.login

import android.text.TextUtils
import com.zenrania.changers.data.storage.sharedprefs.IPreferencesService
import com.zenrania.changers.domain.model.challenge.ChallengeCredentials
import com.zenrania.changers.domain.repository.IDatabase
import com.zenrania.changers.view.shared.isEmailValid
import com.zenrania.commonclient.presentation.login.IAuthView
import com.zenrania.commonclient.presentation.login.ILoginScreenView

class LoginScreenPresenter(private val mView: ILoginScreenView,
                           challengeCredentialsDatabase: IDatabase<ChallengeCredentials>,
                           preferencesService: IPreferencesService) : AuthenticationScreenPresenter(challengeCredentialsDatabase, preferencesService) {

    override val view: IAuthView
        get() = mView

    override fun view() = mView

    public override fun onScreenVisible() {
    }

    override fun onScreenHidden() {
    }

    fun pressLogin(passphrase: String, orgaEmail: String) {
        // The trimmed email is written back, so the checks below and the later login see it
        // without surrounding spaces.
        mEmail = mEmail.trim()
        val emailIsEmpty = TextUtils.isEmpty(mEmail)
        val passwordIsEmpty = TextUtils.isEmpty(mPassword)
        // Both empty-field errors can appear together. Email format is checked only after both
        // fields are filled.
        if (emailIsEmpty) {
            view().showEmptyEmailError()
        }
        if (passwordIsEmpty) {
            view().showEmptyPasswordError()
        }

        if (passwordIsEmpty || emailIsEmpty)
            return
        else if (!isEmailValid(mEmail)) {
            view().showEmailInvalid()
            return
        }
        else {
            view().showProgressBar()
            // An empty organisation email is passed on as null.
            performLogin(passphrase, orgaEmail.ifEmpty { null })
        }
    }
}
