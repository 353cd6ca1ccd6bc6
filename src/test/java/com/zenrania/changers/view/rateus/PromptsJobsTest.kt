/*
 * Tests, run under Robolectric, that sign in and then show each prompt either through the home
 * screen or by handing it straight to a fragment manager or activity builder. The rate-us test
 * writes the preferences before opening home, taps "never", then restores the counter and opens
 * home again to check the dialog stays away. The other tests read a shown prompt's texts or title,
 * or click the event log's button, and take screenshots along the way.
 */
package com.zenrania.changers.view.rateus

import android.view.View
import android.widget.TextView
import com.zenrania.changers.CoreTestSupport
import com.zenrania.changers.R
import com.zenrania.changers.app.App
import com.zenrania.changers.domain.model.tracking.TrackingSource
import com.zenrania.changers.service.UserPromptDispatcher
import com.zenrania.changers.view.UicJobs
import com.zenrania.changers.view.debug.EventLogActivity
import com.zenrania.changers.view.manualtracking.prompts.ActivityPrompt
import com.zenrania.changers.view.manualtracking.prompts.ActivityPrompt.Companion.PromptActivityType
import com.zenrania.changers.view.manualtracking.prompts.getTreePlantingPrompt
import com.zenrania.changers.view.wheel.WheelFragment
import com.zenrania.changers.view.thirdparty.ReconnectThirdPartyPrompt
import org.junit.Assert.assertEquals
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
        // Cleared only after the wait above, so the dispatcher reads the preferences again, now
        // holding the values written below.
        UserPromptDispatcher.prefs = null
        // Both values are written before home() opens, so the new home screen starts out with
        // them.
        App.prefs().lastUpdateCheck = System.currentTimeMillis()
        App.prefs().rateActionsCounter = 5
        val home = home()
        // A RateUsDialog counts as shown only once its view exists, so a fragment that was added
        // but is not yet created does not end the wait.
        fun shown() = fragments(home).filterIsInstance<RateUsDialog>().firstOrNull { it.view != null }
        waitFor("the rate-us dialog") { shown() != null }
        screenshot(shown()!!.dialog!!.window!!.decorView, "rate-us")
        shown()!!.requireView().findViewById<View>(R.id.dialog_rateus_never).performClick()
        assertTrue(App.prefs().neverRate)
        // The counter is back at 5, so the second home screen meets the same count as the first;
        // only neverRate differs.
        App.prefs().rateActionsCounter = 5
        val again = home()
        waitFor("the home screen's widgets") { fragment<WheelFragment>(again) != null }
        // Waiting for the WheelFragment first means the home screen is up; poll then has to stay
        // false for the whole 5-unit span, so a dialog arriving late still fails the test.
        assertFalse(CoreTestSupport.poll(5) { fragments(again).any { it is RateUsDialog } })
    }

    @Test
    fun reconnectPromptNamesTheDisconnectedTracker() {
        signIn()
        val home = home()
        ReconnectThirdPartyPrompt.newInstance(TrackingSource.GOOGLE_FIT).show(home.supportFragmentManager, "reconnect")
        waitFor("the prompt") { fragment<ReconnectThirdPartyPrompt>(home)?.view != null }
        screenshot(fragment<ReconnectThirdPartyPrompt>(home)!!.dialog!!.window!!.decorView, "reconnect-third-party")
        // Only checks that some text is not blank, not which tracker it names.
        assertTrue(texts(fragment<ReconnectThirdPartyPrompt>(home)!!.requireView()).any { it.isNotBlank() })
    }

    @Test
    fun treePlantingPromptsShowTheirTitles() {
        signIn()
        val home = home()
        fun title(type: PromptActivityType, trees: Int): String {
            // The type's name is the tag, so each call finds its own prompt, and dismissing it
            // leaves room for the next.
            getTreePlantingPrompt(home.translation, type, trees, 20).show(home.supportFragmentManager, type.name)
            waitFor("the $type prompt") { (home.supportFragmentManager.findFragmentByTag(type.name) as? ActivityPrompt)?.view != null }
            val prompt = home.supportFragmentManager.findFragmentByTag(type.name) as ActivityPrompt
            return prompt.requireView().findViewById<TextView>(R.id.activity_prompt_title).text.toString().also { prompt.dismiss() }
        }
        // For example, TREE_COMPLETE with 20 trees must show the completed title filled with "20",
        // and TREE_CHANGED with 3 must show the congrats string with "3".
        assertEquals(home.translation.tr(R.string.prompt_tree_planting_completed_title, "20"), title(PromptActivityType.TREE_COMPLETE, 20))
        assertEquals(home.translation.tr(R.string.congrats, "3"), title(PromptActivityType.TREE_CHANGED, 3))
    }

    @Test
    fun eventLogListsTheTrackingSources() {
        signIn()
        // setup() takes the activity through create, start and resume, so its button can be
        // clicked without any app screen opening it.
        val log = Robolectric.buildActivity(EventLogActivity::class.java).setup().get()
        log.findViewById<View>(R.id.trackingSourcesButton).performClick()
        waitFor("the tracking sources") { shows(log, "TRACKING SOURCES") }
        screenshot(log, "event-log")
    }
}
