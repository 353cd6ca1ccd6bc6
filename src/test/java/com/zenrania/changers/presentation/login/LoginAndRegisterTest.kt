/*
 * Drives the login screen under Robolectric against a backend that is started fresh for each test.
 * It checks that raising the server's minimum version sends a login attempt to the forced-upgrade
 * screen. setUp starts the server and tearDown stops it. loginScreen builds, shows and idles the
 * activity before any field is touched, and the type and click helpers act on views found by id on
 * that activity.
 */
package com.zenrania.changers.presentation.login

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import backend.BackendServer
import com.zenrania.changers.CoreTestSupport
import com.zenrania.changers.R
import com.zenrania.changers.app.App
import com.zenrania.changers.view.login.LoginActivity
import com.zenrania.changers.view.versionfiveupgrade.ForceUpgradeActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Login on the onboarding's auth screen, against the replacement server: a version the server no longer serves
 * leads to the forced upgrade (registering and logging in are LoginJobsTest's).
 */
@RunWith(RobolectricTestRunner::class)
class LoginAndRegisterTest {
    /**
     * Assigned in setUp and stopped in tearDown. The test changes its minimum version before the
     * screen is built.
     */
    private lateinit var server: BackendServer
    /**
     * A getter rather than a stored value, so each access returns Robolectric's application for
     * the running test.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        server = CoreTestSupport.startBackend()
    }

    @After
    fun tearDown() = CoreTestSupport.stopBackend(server)

    /**
     * Idling the main looper after setup runs posted work, so the screen has settled before the
     * test types into it.
     */
    private fun loginScreen(): LoginActivity =
        Robolectric.buildActivity(LoginActivity::class.java, LoginActivity.newIntent(app, false)).setup().visible().get()
            .also { shadowOf(Looper.getMainLooper()).idle() }

    private fun LoginActivity.type(id: Int, text: String) = findViewById<EditText>(id).setText(text)

    private fun LoginActivity.click(id: Int) = findViewById<View>(id).performClick()

    @Test
    fun anOutdatedAppIsSentToTheForcedUpgrade() {
        // Set before the screen exists, so the login request already meets the raised minimum.
        server.minimumVersionCode = 6919
        val login = loginScreen()
        login.type(R.id.login_email_edit_text, "ada@mail.example")
        login.type(R.id.login_password_edit_text, "Secret-pass1")
        login.click(R.id.login_button)

        var next: Intent? = null
        // The upgrade screen is started after a network reply, so the test polls for it.
        // nextStartedActivity removes each intent it returns, so the first non-null one is kept in
        // next.
        CoreTestSupport.waitFor("forced upgrade opened") { next = shadowOf(app).nextStartedActivity; next != null }
        assertEquals(ForceUpgradeActivity::class.java.name, next!!.component!!.className)
        // The login screen finishes itself when it hands over to the upgrade screen.
        assertTrue(login.isFinishing)
        assertEquals(6918, App.prefs().versionNeedingUpgrade)
        // Building the upgrade screen from the captured intent shows that it starts and fills its
        // title.
        val upgrade = Robolectric.buildActivity(ForceUpgradeActivity::class.java, next).setup().visible().get()
        val title = upgrade.findViewById<android.widget.TextView>(R.id.activity_forceUpgrade_title)
        assertTrue(title.text.isNotBlank())
    }
}
