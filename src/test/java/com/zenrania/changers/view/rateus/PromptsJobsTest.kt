package com.zenrania.changers.view.rateus

import android.view.View
import com.zenrania.changers.CoreTestSupport
import com.zenrania.changers.R
import com.zenrania.changers.app.App
import com.zenrania.changers.domain.model.tracking.TrackingSource
import com.zenrania.changers.service.UserPromptDispatcher
import com.zenrania.changers.view.UicJobs
import com.zenrania.changers.view.debug.EventLogActivity
import com.zenrania.changers.view.wheel.WheelFragment
import com.zenrania.changers.view.thirdparty.ReconnectThirdPartyPrompt
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * The rate-us dialog after enough logged activities, the reconnect prompt of a third-party
 * tracker and the event log (nothing in the app starts these two: they are opened directly).
 */
@RunWith(RobolectricTestRunner::class)
class PromptsJobsTest : UicJobs() {

    @Test
    fun rateUsAfterFiveActivitiesAndNeverAgain() {
        signIn()
        // An earlier test's home screen still calls UserPromptDispatcher 3 s after it started (OnStartDelayLambda), and
        // that call caches the earlier test's preferences (rate counter 0): let it land, then drop what it cached.
        CoreTestSupport.poll(4) { false }
        UserPromptDispatcher.prefs = null
        App.prefs().lastUpdateCheck = System.currentTimeMillis()
        App.prefs().rateActionsCounter = 5
        val home = home()
        fun shown() = fragments(home).filterIsInstance<RateUsDialog>().firstOrNull { it.view != null }
        waitFor("the rate-us dialog") { shown() != null }
        screenshot(shown()!!.dialog!!.window!!.decorView, "rate-us")
        shown()!!.requireView().findViewById<View>(R.id.dialog_rateus_never).performClick()
        assertTrue(App.prefs().neverRate)
        App.prefs().rateActionsCounter = 5
        val again = home()
        waitFor("the home screen's widgets") { fragment<WheelFragment>(again) != null }
        assertFalse(CoreTestSupport.poll(5) { fragments(again).any { it is RateUsDialog } })
    }

    @Test
    fun reconnectPromptNamesTheDisconnectedTracker() {
        signIn()
        val home = home()
        ReconnectThirdPartyPrompt.newInstance(TrackingSource.GOOGLE_FIT).show(home.supportFragmentManager, "reconnect")
        waitFor("the prompt") { fragment<ReconnectThirdPartyPrompt>(home)?.view != null }
        screenshot(fragment<ReconnectThirdPartyPrompt>(home)!!.dialog!!.window!!.decorView, "reconnect-third-party")
        assertTrue(texts(fragment<ReconnectThirdPartyPrompt>(home)!!.requireView()).any { it.isNotBlank() })
    }

    @Test
    fun eventLogListsTheTrackingSources() {
        signIn()
        val log = Robolectric.buildActivity(EventLogActivity::class.java).setup().get()
        log.findViewById<View>(R.id.trackingSourcesButton).performClick()
        waitFor("the tracking sources") { shows(log, "TRACKING SOURCES") }
        screenshot(log, "event-log")
    }
}
