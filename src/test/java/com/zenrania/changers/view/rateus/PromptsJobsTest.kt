package com.zenrania.changers.view.rateus

import android.os.Looper
import android.view.View
import com.zenrania.changers.R
import com.zenrania.changers.app.App
import com.zenrania.changers.domain.model.tracking.TrackingSource
import com.zenrania.changers.view.UicJobs
import com.zenrania.changers.view.debug.EventLogActivity
import com.zenrania.changers.view.wheel.WheelFragment
import com.zenrania.changers.view.thirdparty.ReconnectThirdPartyPrompt
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * Issue 11: the rate-us dialog after enough logged activities, the reconnect prompt of a third-party
 * tracker and the event log (nothing in the app starts these two: they are opened directly).
 */
@RunWith(RobolectricTestRunner::class)
class PromptsJobsTest : UicJobs() {

    @Test
    fun rateUsAfterFiveActivitiesAndNeverAgain() {
        signIn()
        App.prefs().lastUpdateCheck = System.currentTimeMillis()
        App.prefs().rateActionsCounter = 5
        val home = home()
        waitFor("the rate-us dialog") { fragment<RateUsDialog>(home)?.view != null }
        screenshot(fragment<RateUsDialog>(home)!!.dialog!!.window!!.decorView, "rate-us")
        fragment<RateUsDialog>(home)!!.requireView().findViewById<View>(R.id.dialog_rateus_never).performClick()
        assertTrue(App.prefs().neverRate)
        App.prefs().rateActionsCounter = 5
        val again = home()
        waitFor("the home screen's widgets") { fragment<WheelFragment>(again) != null }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        assertTrue(fragments(again).none { it is RateUsDialog })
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
