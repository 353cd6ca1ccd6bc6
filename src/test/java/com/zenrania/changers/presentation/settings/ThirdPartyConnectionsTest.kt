/*
 * Connects fitness trackers from the More tab through the backend's sign-in pages, then checks
 * which source records walking or cycling. signIn drives the shared path. It ticks a row and
 * catches the ACTION_VIEW intent the app fires. It requests that page with redirects off to read
 * the Location header, may rewrite it, and opens HomeActivity with it the way a browser hand-back
 * would. sourceOf reads the tracking statuses fresh from the server, and tests poll it because the
 * connection completes asynchronously. Two tests alter the redirect's verifier or code and expect
 * an error, with walking left on MANUAL.
 */
package com.zenrania.changers.presentation.settings

import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import com.zenrania.changers.R
import com.zenrania.changers.data.web.shared.toBackend
import com.zenrania.changers.domain.model.tracking.TrackingSource
import com.zenrania.changers.domain.model.tracking.TransactionType
import com.zenrania.changers.view.UiaJobTest
import com.zenrania.changers.view.home.HomeActivity
import com.zenrania.changers.view.settings.MoreScreenFragment
import com.zenrania.changers.view.shared.RepositoryFactory
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog

/**
 * Connecting a third-party tracker from the More tab: the browser signs in at the replacement
 * server's OAuth pages and its redirect comes back into the app.
 */
@RunWith(RobolectricTestRunner::class)
class ThirdPartyConnectionsTest : UiaJobTest() {

    /** Ticks a tracker's row, follows the page the app opens in the browser and hands its redirect back to the app. */
    private fun signIn(row: (MoreScreenFragment) -> CheckBox, redirectAs: (String) -> String = { it }): HomeActivity {
        // Started screens are forgotten after reaching the tab, so the wait below only sees
        // intents fired by the tick.
        val more = moreTab(logInToHome())
        forgetStartedScreens()
        row(more).performClick()
        var page: Intent? = null
        // Intents with any other action are taken off the queue and ignored. Only an ACTION_VIEW
        // intent counts as the sign-in page.
        waitUntil("the sign-in page") { page = app.nextStartedActivity?.takeIf { it.action == Intent.ACTION_VIEW }; page != null }
        // Redirects are not followed, so the first response's Location, the URL aimed back at the
        // app, can be read. The call runs through offMain, away from the main thread.
        val redirect = offMain {
            OkHttpClient.Builder().followRedirects(false).build()
                .newCall(Request.Builder().url(toBackend(page!!.dataString!!.toHttpUrl())).build()).execute().header("Location")!!
        }
        // setClass sends the redirect straight to HomeActivity instead of letting the system
        // resolve its URI.
        val back = Intent(Intent.ACTION_VIEW, Uri.parse(redirectAs(redirect))).setClass(RuntimeEnvironment.getApplication(), HomeActivity::class.java)
        return Robolectric.buildActivity(HomeActivity::class.java, back).setup().get()
    }

    /**
     * Returns null when the server has no status for the given type. orEmpty turns a null list
     * into an empty one.
     */
    private fun sourceOf(type: TransactionType = TransactionType.ACTIVITY_WALKING) =
        offMain { RepositoryFactory.createTrackingStatusesRepository().fresh() }.orEmpty().firstOrNull { it.activityId == type }?.sourceId

    @Test
    fun garminSignsInWithOAuth1AndTracksWalking() {
        // No rewrite is passed, so the redirect goes back to the app unchanged.
        val home = signIn({ it.binding.fragmentMoreGarminWalking.thirdPartCheckbox })
        waitUntil("Garmin tracking walking") { sourceOf() == TrackingSource.GARMIN }
        val more = moreTab(home)
        waitUntil("the Garmin row ticked") { more.binding.fragmentMoreGarminWalking.thirdPartCheckbox.isChecked }
        // Once connected, Garmin takes cycling over too without another sign-in.
        forgetStartedScreens()
        more.binding.fragmentMoreGarminCycling.thirdPartCheckbox.performClick()
        waitUntil("Garmin tracking cycling") { sourceOf(TransactionType.ACTIVITY_CYCLING) == TrackingSource.GARMIN }
        // A null here shows that cycling switched over without opening another sign-in page.
        assertNull(app.nextStartedActivity)
    }

    @Test
    fun aGarminRedirectWithAnotherVerifierIsRefused() {
        // Only the oauth_verifier value, made of word characters, is replaced. The server then
        // receives a verifier other than the one its page issued.
        val home = signIn({ it.binding.fragmentMoreGarminWalking.thirdPartCheckbox }) { it.replace(Regex("oauth_verifier=\\w+"), "oauth_verifier=forged") }
        // The Garmin failure shows in a snackbar. startsWith lets the snackbar add text after the
        // formatted message.
        val error = home.translation.tr(R.string.error_cant_enable_s, home.translation.tr(R.string.garmin))
        waitUntil("the Garmin error") {
            home.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)?.text?.startsWith(error) == true
        }
        // After the refusal, walking is still tracked manually.
        assertEquals(TrackingSource.MANUAL, sourceOf())
    }

    @Test
    fun runtasticSignsInWithItsCodeAndTracksWalking() {
        val home = signIn({ it.binding.fragmentMoreRuntastic.thirdPartCheckbox })
        waitUntil("Runtastic tracking walking") { sourceOf() == TrackingSource.RUNTASTIC }
        waitUntil("the Runtastic row ticked") { moreTab(home).binding.fragmentMoreRuntastic.thirdPartCheckbox.isChecked }
    }

    @Test
    fun fitbitSignsInWithOAuth2AndTracksWalking() {
        val home = signIn({ it.binding.fragmentMoreFitbit.thirdPartCheckbox })
        waitUntil("Fitbit tracking walking") { sourceOf() == TrackingSource.FITBIT }
        waitUntil("the Fitbit row ticked") { moreTab(home).binding.fragmentMoreFitbit.thirdPartCheckbox.isChecked }
    }

    @Test
    fun aFitbitRedirectWithACodeItsPageNeverIssuedIsRefused() {
        // The pattern stops at the next & so the rest of the query is kept.
        val home = signIn({ it.binding.fragmentMoreFitbit.thirdPartCheckbox }) { it.replace(Regex("code=[^&]+"), "code=forged") }
        val error = home.translation.tr(R.string.cannot_save_sources)
        // The Fitbit failure shows as an alert dialog rather than a snackbar. Only a dialog that
        // is still showing counts.
        waitUntil("the Fitbit error") {
            (ShadowDialog.getLatestDialog() as Dialog?)?.takeIf { it.isShowing }?.findViewById<TextView>(androidx.appcompat.R.id.alertTitle)?.text?.toString() == error
        }
        assertEquals(TrackingSource.MANUAL, sourceOf())
    }

    @Test
    fun misfitSignsInWithOAuth2AndTracksWalking() {
        val home = signIn({ it.binding.fragmentMoreMisfit.thirdPartCheckbox })
        waitUntil("Misfit tracking walking") { sourceOf() == TrackingSource.MISFIT }
        waitUntil("the Misfit row ticked") { moreTab(home).binding.fragmentMoreMisfit.thirdPartCheckbox.isChecked }
    }

    @Test
    fun analyticsInfoSheetShowsItsTextAndCloses() {
        val more = moreTab(logInToHome())
        more.binding.fragmentMoreAnalyticsInfo.performClick()
        idle()
        // The sheet is a child fragment tagged with its class's simple name. The cast fails the
        // test if the sheet was never added.
        val info = more.childFragmentManager.findFragmentByTag(InfoFragment::class.simpleName) as InfoFragment
        val title = info.requireView().findViewById<TextView>(R.id.infofragment_title)
        assertEquals(info.translation.tr(R.string.infofragment_title), title.text.toString())
        assertTrue(info.requireDialog().isShowing)
        info.requireView().findViewById<View>(R.id.infofragment_close).performClick()
        idle()
        // After close and an idle, the tag no longer resolves, so the sheet was removed and not
        // just hidden.
        assertNull(more.childFragmentManager.findFragmentByTag(InfoFragment::class.simpleName))
    }
}
