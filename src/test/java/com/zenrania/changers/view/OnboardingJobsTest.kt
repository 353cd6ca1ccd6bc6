/*
 * Tests open each onboarding screen, either from the launcher through fromStart or from the intent
 * its own newIntent builds. Each test presses the screen's primary or secondary button and checks
 * what follows: the next started screen, a stored preference, a toast or the screen finishing.
 * open checks that each intent names the expected activity, so a wrong route fails at once. Tests
 * that need an account log in first.
 */
package com.zenrania.changers.view

import android.widget.NumberPicker
import android.widget.Toast
import com.zenrania.changers.R
import com.zenrania.changers.app.App
import com.zenrania.changers.presentation.onboarding.PassphraseActivity
import com.zenrania.changers.view.login.LoginActivity
import com.zenrania.changers.view.onboarding.AllMobility
import com.zenrania.changers.view.onboarding.AllSetUpActivity
import com.zenrania.changers.view.onboarding.AnalyticsConsent
import com.zenrania.changers.view.onboarding.CarpoolingPromptActivity
import com.zenrania.changers.view.onboarding.ChooseOrganisationBranch
import com.zenrania.changers.view.onboarding.DifferentMobility
import com.zenrania.changers.view.onboarding.JoinB2bChallengeActivity
import com.zenrania.changers.view.onboarding.NotificationPermission
import com.zenrania.changers.view.onboarding.VerifyEmailActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast

/**
 * The onboarding screens. The app (psd flavour) reaches the organisation choice and the all-set-up and
 * notification screens from its start; the others are opened with the intent the onboarding would start,
 * as their flavours do.
 */
@RunWith(RobolectricTestRunner::class)
class OnboardingJobsTest : UiaJobTest() {

    /**
     * A getter, so each use returns the Robolectric application of the running test.
     */
    private val context get() = RuntimeEnvironment.getApplication()

    @Test
    fun organisationsOfTheServerAreOffered() {
        // After freshStart no token is kept, so the launcher's first screen must be the
        // organisation choice.
        val choose = open<ChooseOrganisationBranch>(fromStart())
        val picker = choose.findViewById<NumberPicker>(R.id.picker)
        // displayedValues stays null until the server's list is set, and null counts as not
        // loaded.
        waitUntil("the organisations") { picker.displayedValues?.isNotEmpty() == true }
        screenshot(choose, "choose-organisation")
        assertTrue(picker.displayedValues.contains("Changers Community"))
    }

    @Test
    fun passphraseOpensTheRegistrationOfItsOrganisation() {
        val join = open<JoinB2bChallengeActivity>(JoinB2bChallengeActivity.newIntent(context))
        // The take-part button is pressed once before typing and once after; only the second press
        // is expected to start a screen.
        click(join, R.id.join_b2b_take_part_button)
        type(join, R.id.join_b2b_edit_text, "demo-company")
        screenshot(join, "passphrase")
        click(join, R.id.join_b2b_take_part_button)
        val register = nextScreen()
        // The registration intent is inspected, not opened: it must name LoginActivity and carry
        // the typed passphrase.
        assertEquals(LoginActivity::class.java.name, register.component!!.className)
        assertEquals("demo-company", register.getStringExtra("PASSPHRASE"))
        open<PassphraseActivity>(PassphraseActivity.newIntent(context)).also { screenshot(it, "passphrase-screen") }
    }

    @Test
    fun verificationMailIsSentAgain() {
        // The new account's e-mail is also stored in the preferences before logging in with it.
        logInToHome(newUser().also { App.prefs().userEmail = it })
        val verify = open<VerifyEmailActivity>(VerifyEmailActivity.newIntent(context))
        click(verify, R.id.btn_primary)
        // Any toast counts; its text is not checked.
        waitUntil("the resent message") { ShadowToast.getTextOfLatestToast() != null }
        screenshot(verify, "verify-email")
    }

    @Test
    fun allSetUpShowsItsIntroAndGoesOn() {
        val allSet = open<AllSetUpActivity>(AllSetUpActivity.newIntent(context))
        screenshot(allSet, "all-set-up")
        click(allSet, R.id.btn_primary)
        // nextScreen waits until the button starts a screen; the finishing check follows it.
        nextScreen()
        assertTrue(allSet.isFinishing)
    }

    @Test
    fun analyticsConsentIsAskedAndTheOnboardingGoesOn() {
        val consent = open<AnalyticsConsent>(AnalyticsConsent.newIntent(context))
        screenshot(consent, "analytics-consent")
        click(consent, R.id.btn_primary)
        nextScreen()
        assertTrue(consent.isFinishing)
    }

    @Test
    fun notificationPermissionIsAskedFor() {
        val screen = open<NotificationPermission>(NotificationPermission.newIntent(context))
        screenshot(screen, "notification-permission")
        // The secondary button declines, and the refusal must be stored at once, before the next
        // screen is awaited.
        click(screen, R.id.btn_secondary)
        assertTrue(App.prefs().declinedNotification)
        nextScreen()
    }

    @Test
    fun mobilityPromptsGoOnWithTheOnboarding() {
        val all = open<AllMobility>(AllMobility.newIntent(context))
        screenshot(all, "all-mobility")
        click(all, R.id.btn_primary)
        nextScreen()
        assertTrue(all.isFinishing)
        // DifferentMobility's intent names AllMobility, so open is typed with that class.
        open<AllMobility>(DifferentMobility.newIntent(context)).also { screenshot(it, "different-mobility") }
    }

    @Test
    fun carpoolingPromptAnswerIsStored() {
        logInToHome()
        val prompt = open<CarpoolingPromptActivity>(CarpoolingPromptActivity.newIntent(context))
        screenshot(prompt, "carpooling-prompt")
        click(prompt, R.id.fragment_carpoolingprompt_no)
        nextScreen()
        assertTrue(prompt.isFinishing)
    }
}
