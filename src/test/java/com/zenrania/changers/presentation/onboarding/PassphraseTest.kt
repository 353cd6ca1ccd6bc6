/*
 * Checks the passphrase screen of the onboarding against a backend started for each test. An
 * unknown phrase puts an error on the field's TextInputLayout, and a known one starts the login
 * screen with the phrase passed along. One activity serves both attempts: the error case runs
 * first, and the second click must still work after an error was shown.
 */
package com.zenrania.changers.presentation.onboarding

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import backend.BackendServer
import com.google.android.material.textfield.TextInputLayout
import com.zenrania.changers.CoreTestSupport
import com.zenrania.changers.R
import com.zenrania.changers.view.login.LoginActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Joining a company by its passphrase: the server matches it and the registration opens with it;
 * a passphrase no company has shows its error on the field.
 */
@RunWith(RobolectricTestRunner::class)
class PassphraseTest {
    /**
     * Started in setUp and stopped in tearDown, so each test matches phrases against a fresh
     * server.
     */
    private lateinit var server: BackendServer

    @Before
    fun setUp() {
        server = CoreTestSupport.startBackend()
    }

    @After
    fun tearDown() = CoreTestSupport.stopBackend(server)

    @Test
    fun passphraseOpensTheRegistrationOrShowsItsError() {
        // Created with setup only, without visible(). The looper is idled next so the screen's
        // initial posted work has run.
        val screen = Robolectric.buildActivity(PassphraseActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val input = screen.findViewById<EditText>(R.id.passphrase_input)
        val field = screen.findViewById<TextInputLayout>(R.id.passphrase_input_layout)

        input.setText("no such company")
        screen.findViewById<View>(R.id.passphrase_continue).performClick()
        // The server answers asynchronously, so the field's error is polled until it equals the
        // string resource.
        CoreTestSupport.waitFor("unknown passphrase shown") {
            field.error == screen.getString(R.string.join_challenge_no_such_challenge_title)
        }

        input.setText("demo-company")
        screen.findViewById<View>(R.id.passphrase_continue).performClick()
        var next: Intent? = null
        // nextStartedActivity removes the intent it returns, so the first non-null one is kept for
        // the asserts.
        CoreTestSupport.waitFor("registration opened") { next = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity; next != null }
        assertEquals(LoginActivity::class.java.name, next!!.component!!.className)
        // The phrase is passed in the PASSPHRASE extra exactly as it was typed.
        assertEquals("demo-company", next!!.getStringExtra("PASSPHRASE"))
    }
}
