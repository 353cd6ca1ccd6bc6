/*
 * Walks the log-in, registration and password-reset screens through UiaJobTest's helpers. Screens
 * are opened from the intents that fromStart and nextScreen return, then driven with click, type
 * and waitUntil. The first-run tests go from ChooseOrganisationBranch to IntroScreenActivity and
 * expect userChosenOrganisation to be -1 after log-in or registration. The other tests mark
 * onboarding finished and start on LoginActivity with the log-in chip selected. A new registration
 * is confirmed independently by logging in through the user API with the new credentials.
 */
package com.zenrania.changers.view

import android.text.Spanned
import android.text.method.PasswordTransformationMethod
import android.text.style.ClickableSpan
import android.view.View
import android.webkit.WebView
import android.widget.NumberPicker
import android.widget.TextView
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
import com.zenrania.changers.view.shared.ProgressDialogFragment
import com.zenrania.changers.view.shared.TitleAndWebActivity
import java.util.UUID
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Welcome, log in, register and reset password, each reached from the app's start; on a fresh install the log-in and
 * the registration join the organisation chosen on the first screen.
 */
@RunWith(RobolectricTestRunner::class)
class LoginJobsTest : UiaJobTest() {

    private fun loginScreen(): LoginActivity {
        // Onboarding is marked finished before the app's start is opened; the first-run tests,
        // which skip this, reach ChooseOrganisationBranch from the same start.
        App.prefs().isOnboardingFinished = true
        return open<LoginActivity>(fromStart()).also { click(it, R.id.loginChip) }
    }

    /**
     * The TextInputLayout's error text, which is null while the field shows no error.
     */
    private fun error(activity: LoginActivity, id: Int) = activity.findViewById<TextInputLayout>(id).error

    /** A fresh install: the organisation chosen on the first screen leads to the welcome screen. */
    private fun welcome(): IntroScreenActivity {
        val choose = open<ChooseOrganisationBranch>(fromStart())
        // OK chooses the first organisation once the list is there.
        waitUntil("the organisations") { choose.findViewById<NumberPicker>(R.id.picker).displayedValues?.isNotEmpty() == true }
        click(choose, R.id.btn_primary)
        return open(nextScreen())
    }

    @Test
    fun firstRunLogInJoinsTheChosenOrganisationAndGoesOn() {
        val email = newUser()
        val welcome = welcome()
        screenshot(welcome, "welcome")
        click(welcome, R.id.fragment_intro_positiveButton)
        val login = open<LoginActivity>(nextScreen())
        type(login, R.id.login_email_edit_text, email)
        type(login, R.id.login_password_edit_text, PASSWORD)
        click(login, R.id.login_button)
        // The organisation is joined (the choice is used up) and the onboarding goes on.
        val next = nextScreen()
        assertEquals(-1L, App.prefs().userChosenOrganisation)
        // Any next screen other than LoginActivity counts as going on, so the test does not depend
        // on which onboarding step follows.
        assertNotEquals(LoginActivity::class.java.name, next.component!!.className)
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
        // Submitting with both fields empty must set an error on the email layout.
        click(login, R.id.login_button)
        assertNotNull(error(login, R.id.login_email_layout))

        type(login, R.id.login_email_edit_text, newUser())
        type(login, R.id.login_password_edit_text, "not-the-password")
        // The click, running the pending fragment transactions and the dialog check all happen
        // before idle(). This keeps the progress dialog showing while it is inspected.
        login.findViewById<View>(R.id.login_button).performClick()
        // The progress shows in the style it is given, the onboarding's: a screen of its own, not a floating box.
        login.supportFragmentManager.executePendingTransactions()
        // single() fails if there is no progress dialog or more than one.
        val progress = login.supportFragmentManager.fragments.filterIsInstance<ProgressDialogFragment>().single()
        assertFalse(progress.requireDialog().window!!.isFloating)
        idle()
        waitUntil("the wrong-password error") { error(login, R.id.login_password_layout) != null }
        // The password is typed into its own field, hidden.
        assertTrue(login.findViewById<TextInputLayout>(R.id.login_password_layout).editText!!.transformationMethod is PasswordTransformationMethod)
        screenshot(login, "login-wrong-password")
    }

    @Test
    fun firstRunRegistrationShowsThePrivacyPolicyAndGoesOn() {
        grantTrackingPermissions()
        click(welcome(), R.id.fragment_intro_negativeButton)
        val register = open<LoginActivity>(nextScreen())
        // The privacy footer's link shows the chosen organisation's privacy policy.
        val footer = register.findViewById<TextView>(R.id.onboard_do_good_terms)
        (footer.text as Spanned).getSpans(0, footer.text.length, ClickableSpan::class.java).last().onClick(footer)
        val policy = open<TitleAndWebActivity>(nextScreen())
        // Reads the HTML last loaded into the WebView with loadDataWithBaseURL, or an empty string
        // before any load; as a lambda, it is re-read on each poll.
        val page = { shadowOf(policy.findViewById<WebView>(R.id.title_and_web_webview)).lastLoadDataWithBaseURL?.data.orEmpty() }
        waitUntil("the privacy policy") { page().contains("Privacy policy") }

        // A random UUID makes each run's address unused, so the registration cannot collide with
        // an existing account.
        val email = "grace-${UUID.randomUUID()}@mail.example"
        type(register, R.id.register_first_name_edit_text, "Grace")
        type(register, R.id.register_last_name_edit_text, "Hopper")
        type(register, R.id.register_email_edit_text, email)
        type(register, R.id.register_password_edit_text, PASSWORD)
        type(register, R.id.register_password_confirmation_edit_text, PASSWORD)
        click(register, R.id.registration_privacy_terms_checkbox)
        screenshot(register, "register")
        click(register, R.id.register_button)
        // The organisation is joined (the choice is used up) and the onboarding goes on.
        nextScreen()
        assertEquals(-1L, App.prefs().userChosenOrganisation)

        // A successful log-in through the web API with the new address and password shows that the
        // server created the account.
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

    @Test
    fun resetMailSentScreenStaysAloneWhenTheScreenTurns() {
        click(loginScreen(), R.id.login_forgot_password)
        // The controller is kept, not just the activity, so the screen can be recreated later as
        // on a rotation.
        val reset = Robolectric.buildActivity(ResetPasswordActivity::class.java, nextScreen()).setup()
        type(reset.get(), R.id.et_field, newUser())
        click(reset.get(), R.id.btn_primary)
        waitUntil("the e-mail sent screen") { reset.get().supportFragmentManager.fragments.any { it is ResetEmailSentFragment } }
        reset.recreate()
        // Only the fragments in the reset container are compared. A duplicated
        // ResetEmailSentFragment or a leftover form fragment after recreation would make the list
        // differ.
        assertEquals(listOf(ResetEmailSentFragment::class.java),
            reset.get().supportFragmentManager.fragments.filter { it.id == R.id.activity_resetPassword_container }.map { it.javaClass })
    }
}
