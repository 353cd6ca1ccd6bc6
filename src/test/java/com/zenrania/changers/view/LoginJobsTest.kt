package com.zenrania.changers.view

import android.text.method.PasswordTransformationMethod
import android.widget.NumberPicker
import com.google.android.material.textfield.TextInputLayout
import com.zenrania.changers.R
import com.zenrania.changers.app.App
import com.zenrania.changers.data.web.user.IUserApi
import com.zenrania.changers.service.webapi.WebClient
import com.zenrania.changers.view.home.HomeActivity
import com.zenrania.changers.view.login.LoginActivity
import com.zenrania.changers.view.login.ResetEmailSentFragment
import com.zenrania.changers.view.login.ResetPasswordActivity
import com.zenrania.changers.view.onboarding.ChooseOrganisationBranch
import com.zenrania.changers.view.onboarding.IntroScreenActivity
import java.util.UUID
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Welcome, log in, register and reset password, each reached from the app's start.
 */
@RunWith(RobolectricTestRunner::class)
class LoginJobsTest : UiaJobTest() {

    private fun loginScreen(): LoginActivity {
        App.prefs().isOnboardingFinished = true
        return open<LoginActivity>(fromStart()).also { click(it, R.id.loginChip) }
    }

    private fun error(activity: LoginActivity, id: Int) = activity.findViewById<TextInputLayout>(id).error

    @Test
    fun welcomeLeadsToLogInOrRegister() {
        val choose = open<ChooseOrganisationBranch>(fromStart())
        // OK chooses the first organisation once the list is there.
        waitUntil("the organisations") { choose.findViewById<NumberPicker>(R.id.picker).displayedValues?.isNotEmpty() == true }
        click(choose, R.id.btn_primary)
        val welcome = open<IntroScreenActivity>(nextScreen())
        screenshot(welcome, "welcome")
        click(welcome, R.id.fragment_intro_negativeButton)
        assertEquals(LoginActivity::class.java.name, nextScreen().component!!.className)
    }

    @Test
    fun rightPasswordOpensHome() {
        val home = logInToHome()
        screenshot(home, "home-after-login")
        assertTrue(home is HomeActivity)
    }

    @Test
    fun wrongPasswordAndEmptyFieldsShowTheirErrors() {
        val login = loginScreen()
        click(login, R.id.login_button)
        assertNotNull(error(login, R.id.login_email_layout))

        type(login, R.id.login_email_edit_text, newUser())
        type(login, R.id.login_password_edit_text, "not-the-password")
        click(login, R.id.login_button)
        waitUntil("the wrong-password error") { error(login, R.id.login_password_layout) != null }
        // The password is typed into its own field, hidden.
        assertTrue(login.findViewById<TextInputLayout>(R.id.login_password_layout).editText!!.transformationMethod is PasswordTransformationMethod)
        screenshot(login, "login-wrong-password")
    }

    @Test
    fun registeringCreatesTheAccount() {
        App.prefs().isOnboardingFinished = true
        grantTrackingPermissions()
        val register = open<LoginActivity>(fromStart())
        click(register, R.id.registerChip)
        val email = "grace-${UUID.randomUUID()}@mail.example"
        type(register, R.id.register_first_name_edit_text, "Grace")
        type(register, R.id.register_last_name_edit_text, "Hopper")
        type(register, R.id.register_email_edit_text, email)
        type(register, R.id.register_password_edit_text, PASSWORD)
        type(register, R.id.register_password_confirmation_edit_text, PASSWORD)
        click(register, R.id.registration_privacy_terms_checkbox)
        screenshot(register, "register")
        click(register, R.id.register_button)
        nextScreen()

        val login = WebClient.forSst.create(IUserApi::class.java)
            .logUserIn(IUserApi.LogUserInRequestData(email, PASSWORD, null, null)).execute()
        assertTrue(login.isSuccessful)
    }

    @Test
    fun forgottenPasswordSendsTheResetMail() {
        val login = loginScreen()
        click(login, R.id.login_forgot_password)
        val reset = open<ResetPasswordActivity>(nextScreen())
        type(reset, R.id.et_field, newUser())
        click(reset, R.id.btn_primary)
        waitUntil("the e-mail sent screen") {
            reset.supportFragmentManager.fragments.any { it is ResetEmailSentFragment }
        }
        screenshot(reset, "reset-password-sent")
    }
}
