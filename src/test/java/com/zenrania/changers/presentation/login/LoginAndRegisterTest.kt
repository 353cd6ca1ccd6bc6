package com.zenrania.changers.presentation.login

import android.accounts.AccountManager
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.work.WorkManager
import backend.BackendServer
import com.google.android.material.textfield.TextInputLayout
import com.zenrania.changers.AuthenticatingAccountManager
import com.zenrania.changers.CoreTestSupport
import com.zenrania.changers.R
import com.zenrania.changers.app.App
import com.zenrania.changers.service.auth.AuthStorageService
import com.zenrania.changers.service.sync.SyncWorker
import com.zenrania.changers.view.login.LoginActivity
import com.zenrania.changers.view.versionfiveupgrade.ForceUpgradeActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Registration and login on the onboarding's auth screen, against the replacement server: the
 * new account lands in AccountManager with its token, the token in the prefs, the sync is
 * scheduled and the onboarding goes on; a wrong password shows its error on the field; a version the
 * server no longer serves leads to the forced upgrade.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [AuthenticatingAccountManager::class])
class LoginAndRegisterTest {
    private lateinit var server: BackendServer
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        server = CoreTestSupport.startBackend()
    }

    @After
    fun tearDown() = CoreTestSupport.stopBackend(server)

    private fun authScreen(register: Boolean): LoginActivity =
        Robolectric.buildActivity(LoginActivity::class.java, LoginActivity.newIntent(app, register)).setup().visible().get()
            .also { shadowOf(Looper.getMainLooper()).idle() }

    private fun LoginActivity.type(id: Int, text: String) = findViewById<EditText>(id).setText(text)

    private fun LoginActivity.click(id: Int) = findViewById<View>(id).performClick()

    @Test
    fun registerThenLogInWithAWrongPassword() {
        val email = "ada@mail.example"
        val register = authScreen(register = true)
        register.type(R.id.register_first_name_edit_text, "Ada")
        register.type(R.id.register_last_name_edit_text, "Lovelace")
        register.type(R.id.register_email_edit_text, email)
        register.type(R.id.register_password_edit_text, "Secret-pass1")
        register.type(R.id.register_password_confirmation_edit_text, "Secret-pass1")
        register.click(R.id.registration_privacy_terms_checkbox)
        register.click(R.id.register_button)

        var next: Intent? = null
        CoreTestSupport.waitFor("registered and logged in") { next = shadowOf(app).nextStartedActivity; next != null }
        assertNotEquals(LoginActivity::class.java.name, next!!.component!!.className)
        val accounts = AccountManager.get(app)
        val account = accounts.getAccountsByType(Authenticator.ACCOUNT_TYPE).single()
        assertEquals(email, account.name)
        val token = AuthStorageService.load()
        assertTrue(token.isNotBlank())
        assertEquals(token, accounts.peekAuthToken(account, Authenticator.AUTH_TOKEN_TYPE))
        assertEquals(token, App.prefs().authenticationToken)
        assertEquals(1, WorkManager.getInstance(app).getWorkInfosByTag(SyncWorker::class.java.canonicalName!!).get().size)

        val login = authScreen(register = false)
        login.type(R.id.login_email_edit_text, email)
        login.type(R.id.login_password_edit_text, "Wrong-pass1")
        login.click(R.id.login_button)
        val passwordField = login.findViewById<TextInputLayout>(R.id.login_password_layout)
        CoreTestSupport.waitFor("wrong password shown") { passwordField.error == login.getString(R.string.login_wrong_password) }
    }

    @Test
    fun anOutdatedAppIsSentToTheForcedUpgrade() {
        server.minimumVersionCode = 6919
        val login = authScreen(register = false)
        login.type(R.id.login_email_edit_text, "ada@mail.example")
        login.type(R.id.login_password_edit_text, "Secret-pass1")
        login.click(R.id.login_button)

        var next: Intent? = null
        CoreTestSupport.waitFor("forced upgrade opened") { next = shadowOf(app).nextStartedActivity; next != null }
        assertEquals(ForceUpgradeActivity::class.java.name, next!!.component!!.className)
        assertTrue(login.isFinishing)
        assertEquals(6918, App.prefs().versionNeedingUpgrade)
        val upgrade = Robolectric.buildActivity(ForceUpgradeActivity::class.java, next).setup().visible().get()
        val title = upgrade.findViewById<android.widget.TextView>(R.id.activity_forceUpgrade_title)
        assertTrue(title.text.isNotBlank())
    }
}
