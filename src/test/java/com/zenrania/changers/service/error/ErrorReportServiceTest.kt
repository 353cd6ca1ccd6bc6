/*
 * Feeds errors into ErrorReportService after binding it to a screen, then reads back the
 * AlertDialog each error produces. An offline error gives the connecting title. An expired token
 * first marks the token invalid and clears it, then shows a login-again dialog whose positive
 * button starts the login. shownDialog idles the main looper before taking the latest dialog, so
 * dialogs shown through posted work are included.
 */
package com.zenrania.changers.service.error

import android.content.DialogInterface
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.zenrania.changers.R
import com.zenrania.changers.app.App
import com.zenrania.changers.data.web.errorhandling.AuthTokenExpiredException
import com.zenrania.changers.service.auth.AuthStorageService
import com.zenrania.changers.view.login.LoggedOutPromptActivity
import com.zenrania.changers.view.login.LoginActivity
import java.net.UnknownHostException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * Errors reported on a screen show as a dialog; an expired token also signs the user out, and the
 * dialog's button leads to the login.
 */
@RunWith(RobolectricTestRunner::class)
class ErrorReportServiceTest {

    private fun shownDialog(): AlertDialog {
        shadowOf(android.os.Looper.getMainLooper()).idle()
        // The cast fails the test if no dialog was shown or if the latest one is not an
        // AlertDialog.
        return ShadowDialog.getLatestDialog() as AlertDialog
    }

    private fun AlertDialog.titleText() = findViewById<TextView>(androidx.appcompat.R.id.alertTitle)!!.text.toString()

    @Test
    fun errorsShowAsDialogs() {
        val activity = Robolectric.buildActivity(LoggedOutPromptActivity::class.java).setup().get()
        // Must run before report so errors have a screen to show on. The second argument is left
        // null here.
        ErrorReportService.setupFor(activity, null)

        ErrorReportService.report(UnknownHostException("api.example"))
        val offline = shownDialog()
        assertEquals(activity.getString(R.string.home_dialog_error_conecting), offline.titleText())
        // Dismissed before the next error so that only one dialog is open at a time.
        offline.dismiss()

        AuthStorageService.save("user-token")
        // The token is saved and marked valid first, so the asserts below show that the report
        // itself changed both.
        App.prefs().isAuthenticationTokenInvalid = false
        ErrorReportService.report(AuthTokenExpiredException())
        assertTrue(App.prefs().isAuthenticationTokenInvalid)
        // After the token is cleared, load returns an empty string.
        assertEquals("", AuthStorageService.load())
        val expired = shownDialog()
        assertEquals(activity.getString(R.string.error_please_login_again), expired.titleText())
        expired.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertEquals(LoginActivity::class.java.name, shadowOf(activity.application).nextStartedActivity.component!!.className)
    }
}
