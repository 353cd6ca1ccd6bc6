/*
 * Robolectric tests for the statistics tab, the activity history it opens and the undefined
 * journeys of the tracking SDK. Each test signs in, optionally records a ride, and reaches the tab
 * through statistics(), which returns the home activity for view and fragment lookups. The
 * undefined-journey tests share undefinedJourneys(), which creates an SDK journey, opens the list
 * from the banner and closes the tutorial; undefinedOnServer() then reads the server's count to
 * prove that an action reached the backend. Child activities are built from the intents the list
 * recorded, and their results are handed back with receiveResult, since nothing delivers them
 * automatically.
 */
package com.zenrania.changers.view.stats

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.zenrania.changers.CoreTestSupport
import com.zenrania.changers.R
import com.zenrania.changers.view.UicJobs
import com.zenrania.changers.view.activity.ActivitiesFilterDialog
import com.zenrania.changers.view.activity.ActivitiesFragment
import com.zenrania.changers.view.activity.ActivitiesFragmentShowCachedActivities
import com.zenrania.changers.view.activity.ActivityListAdapter
import com.zenrania.changers.view.shared.RepositoryFactory
import com.zenrania.changers.view.undefinedjourneys.DefineJourneysFirstPrompt
import com.zenrania.changers.view.undefinedjourneys.UndefinedJourneyDetailsActivity
import com.zenrania.changers.view.undefinedjourneys.UndefinedJourneyFragment
import com.zenrania.changers.view.undefinedjourneys.UndefinedJourneySettings
import com.zenrania.changers.view.undefinedjourneys.UndefinedListActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem
import java.time.Duration

/**
 * The statistics tab with its charts, the activity history it leads to (with its filter), and
 * the undefined journeys of the tracking SDK.
 */
@RunWith(RobolectricTestRunner::class)
class StatisticsJobsTest : UicJobs() {

    /**
     * also returns the home activity itself rather than the fragment, so callers can search any
     * view or fragment on it.
     */
    private fun statistics() = home().also {
        tapTab(it, R.id.bottomnav_statistics)
        // fragment<T> can be null until the tab's fragment is added, hence the safe calls.
        waitFor("the statistics") { fragment<StatisticsFragment>(it)?.view != null }
    }

    @Test
    fun statisticsShowTheRide() {
        signIn()
        ride()
        val home = statistics()
        waitFor("the ridden distance") { shows(home, "10") }
        screenshot(fragment<StatisticsFragment>(home)!!.requireView(), "statistics")
    }

    @Test
    fun statisticsWithoutActivityStopLoading() {
        signIn()
        val home = statistics()
        val refresh = fragment<StatisticsFragment>(home)!!.requireView()
            .findViewById<SwipeRefreshLayout>(R.id.page_fragmentstatistics_swipeRefreshLayout)
        // Without a ride there is no year to show, so this only passes if the fragment clears its
        // refreshing state on that path too.
        waitFor("the spinner to stop with no year to show") { !refresh.isRefreshing }
    }

    @Test
    fun activityHistoryListsTheWalkAndOpensItsFilter() {
        signIn()
        ride()
        val home = statistics()
        home.findViewById<View>(R.id.stats_banner_activities).performClick()
        // The count must exceed one, so a list holding a single item does not yet satisfy the
        // wait.
        waitFor("the ride in the history") { (fragment<ActivitiesFragment>(home)?.adapter?.items?.size ?: 0) > 1 }
        val history = fragment<ActivitiesFragment>(home)!!
        // The rows show (the list has a height) and the empty view with its link and message does not.
        val rows = history.requireView().findViewById<RecyclerView>(R.id.fragment_activities_recyclerView)
        // Heights stay 0 until Robolectric has measured the list, so waiting on a second child's
        // height proves rows were really laid out.
        waitFor("the rows laid out") { rows.height > 0 && rows.childCount > 1 && rows.getChildAt(1).height > 0 }
        assertFalse(history.requireView().findViewById<View>(R.id.fragment_activities_emptyViewMessage).isShown)
        // A RoboMenuItem carries only the id, so the fragment's handler is called without
        // inflating any menu.
        history.onOptionsItemSelected(RoboMenuItem(R.id.action_filter))
        waitFor("the filter") { fragment<ActivitiesFilterDialog>(home)?.view != null }
        screenshot(fragment<ActivitiesFilterDialog>(home)!!.requireView(), "activities-filter")
    }

    @Test
    fun undefinedBannerComesBackWhenJourneysAreFoundDuringItsFade() {
        signIn()
        val home = statistics()
        val banner = home.findViewById<StatisticsBanner>(R.id.page_fragmentstatistics_activities_banner)
        val undefined = home.findViewById<View>(R.id.stats_banner_undefined)
        waitFor("the banner without undefined journeys") { !undefined.isShown }
        banner.undefinedCount = 1
        banner.undefinedCount = 0
        // Values 1, 0, 2 show the banner, start its fade out, then ask for it again mid-fade;
        // idling 2 seconds on the paused main looper runs every posted step, and the last count
        // must win with full alpha.
        banner.undefinedCount = 2 // while the banner fades out
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertTrue(undefined.isShown)
        assertEquals(1f, undefined.alpha)

        // Off the screen (no window, so no handler) the journeys are defined: the banner hides once it is back.
        val parent = banner.parent as ViewGroup
        // The index is kept so the banner returns to the same place among its siblings.
        val index = parent.indexOfChild(banner)
        parent.removeView(banner)
        // Set while detached, where the view has no window and so no handler to post to.
        banner.undefinedCount = 0
        parent.addView(banner, index)
        // Once reattached and idled, the count of 0 set while detached must still hide the
        // undefined row.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertFalse(undefined.isShown)
    }

    @Test
    fun activityHistoryFromStorageKeepsTheKudos() {
        // A second user in the same company, whose token sends the recognition.
        val grace = account("demo-company", "Grace")
        val token = signIn("demo-company")
        // The signed-in user's numeric id is read from user/me to address the recognition.
        val ada = JSONObject(backend("user/me", token)).getJSONObject("data").getLong("id")
        // Grace sends recoins to the signed-in user, so the history has kudos to show beside the
        // ride.
        backend("recognition", grace.token, """{"wallet":"recognition","recoins":5,"receiver_user_id":$ada}""")
        ride()
        val home = statistics()
        home.findViewById<View>(R.id.stats_banner_activities).performClick()
        // Re-reads the adapter on each call and counts kudos on DailySummary items only; before
        // the fragment exists orEmpty yields 0.
        fun kudos() = fragment<ActivitiesFragment>(home)?.adapter?.items.orEmpty()
            .filterIsInstance<ActivityListAdapter.Item.DailySummary>().sumOf { it.data.kudos.size }
        waitFor("the kudos beside the ride") { kudos() > 0 }
        // Without the network the history lists the transactions the app stored, with the same filters.
        val history = fragment<ActivitiesFragment>(home)!!
        // Clearing the adapter first means any kudos seen next must come from the stored path.
        history.adapter.items.clear()
        history.adapter.notifyDataSetChanged()
        // The profile is loaded on the IO dispatcher and blocked on; !! fails the test if nothing
        // was stored, then the cached-activities action is invoked with it.
        ActivitiesFragmentShowCachedActivities(history)(runBlocking(Dispatchers.IO) { RepositoryFactory.createProfileRepository().load()!! })
        waitFor("the stored kudos beside the ride") { kudos() > 0 }
    }

    /** The undefined journeys a user opens from the statistics, with an SDK journey listed and the tutorial closed. */
    private fun undefinedJourneys(token: String): UndefinedListActivity {
        // Created before the tab opens, so the banner has a journey to count.
        sdkJourney(token)
        val home = statistics()
        waitFor("the undefined journeys banner") { home.findViewById<View>(R.id.stats_banner_undefined)?.isShown == true }
        home.findViewById<View>(R.id.stats_banner_undefined).performClick()
        // The banner click only records an intent, so the list activity is built from
        // started(home).
        val list = Robolectric.buildActivity(UndefinedListActivity::class.java, started(home)).setup().get()
        waitFor("the journey") { list.supportFragmentManager.fragments.filterIsInstance<UndefinedJourneyFragment>().any { it.contents.size > 1 } }
        waitFor("the empty view hidden beside the journey") { list.findViewById<View>(R.id.fragment_undefinedJourneyList_emptyViewTitle)?.isShown == false }
        screenshot(list, "undefined-journeys")
        list.findViewById<View>(R.id.fragment_undefinedtutorial_close).performClick()
        // Closing removes the tutorial view, so findViewById returning null marks it gone.
        waitFor("the tutorial to close") { list.findViewById<View>(R.id.fragment_undefinedtutorial_close) == null }
        return list
    }

    /**
     * Reads the server's integer total of undefined journeys; 0 means none is left.
     */
    private fun undefinedOnServer(token: String) = JSONObject(backend("motion-tag/journeys/total", token)).getInt("data")

    @Test
    fun undefinedJourneyIsDefinedFromItsDetails() {
        val token = signIn()
        val list = undefinedJourneys(token)
        var row = list.findViewById<View>(R.id.fragment_undefinedjourney_distance)
        // Climbs from the distance text to the view whose parent is the RecyclerView, the row
        // itself, which then takes the click.
        while (row.parent !is RecyclerView) row = row.parent as View
        row.performClick()
        // The same recorded intent builds the details screen and later matches its result to the
        // request.
        val opened = startedForResult(list)
        val details = Robolectric.buildActivity(UndefinedJourneyDetailsActivity::class.java, opened.intent).setup().get()
        screenshot(details, "undefined-journey-details")
        // Taps the first button of the details' button layout.
        details.findViewById<ViewGroup>(R.id.activity_undefinedJourneyDetails_buttonsLayout).getChildAt(0).performClick()
        // Robolectric does not return results on its own, so the details' result code and intent
        // are passed to the list by hand.
        shadowOf(list).receiveResult(opened.intent, shadowOf(details).resultCode, shadowOf(details).resultIntent)
        waitFor("the journey defined on the server") { undefinedOnServer(token) == 0 }
    }

    @Test
    fun undefinedJourneyIsDiscardedFromItsMenu() {
        val token = signIn()
        val list = undefinedJourneys(token)
        list.findViewById<View>(R.id.menu_discard).performClick()
        waitFor("the journey discarded on the server") { undefinedOnServer(token) == 0 }
        CoreTestSupport.poll(1) { false } // the app takes the server's answer
    }

    @Test
    fun settingsAcceptAllJourneysAndFromNowOn() {
        val token = signIn()
        val list = undefinedJourneys(token)
        // Each call opens a fresh settings screen, sets both boxes, confirms and hands the result
        // back to the list.
        fun settings(acceptAll: Boolean) {
            list.onOptionsItemSelected(RoboMenuItem(R.id.action_settings))
            val opened = startedForResult(list)
            val settings = Robolectric.buildActivity(UndefinedJourneySettings::class.java, opened.intent).setup().get()
            screenshot(settings, "undefined-settings")
            settings.findViewById<CheckBox>(R.id.undefinedSettings_acceptAll_checkBox).isChecked = acceptAll
            settings.findViewById<CheckBox>(R.id.undefined_alwaysAccept_checkBox).isChecked = true
            settings.findViewById<View>(R.id.undefined_confirmButton).performClick()
            shadowOf(list).receiveResult(opened.intent, shadowOf(settings).resultCode, shadowOf(settings).resultIntent)
        }
        // The server's "define" flag under data is what "always accept" sets.
        fun alwaysAccepted() = JSONObject(backend("motion-tag/settings/list", token)).getJSONObject("data").getBoolean("define")
        // The journeys listed are defined once their snackbar is gone: until then "always accept" asks to define them first.
        settings(acceptAll = true)
        waitFor("the define journeys first prompt") { list.supportFragmentManager.fragments.any { it is DefineJourneysFirstPrompt } }
        waitFor("every journey defined on the server") { undefinedOnServer(token) == 0 }
        // Accepting all defines the listed journeys but must leave "always accept" off on the
        // server.
        assertFalse(alwaysAccepted())
        // Accept-all off with "always accept" still checked is the pass that turns it on.
        settings(acceptAll = false)
        waitFor("always accept on the server") { alwaysAccepted() }
        // Opened again, the screen shows "always accept" as the server has it, and confirming keeps it.
        list.onOptionsItemSelected(RoboMenuItem(R.id.action_settings))
        // Built from the intent the list recorded on the menu tap just above.
        val again = Robolectric.buildActivity(UndefinedJourneySettings::class.java, startedForResult(list).intent).setup().get()
        waitFor("always accept shown from the server") { again.findViewById<CheckBox>(R.id.undefined_alwaysAccept_checkBox).isChecked }
        again.findViewById<View>(R.id.undefined_confirmButton).performClick()
        // Confirming unchanged must still return "always accept" as true in the result extra.
        assertTrue(shadowOf(again).resultIntent.getBooleanExtra("UNDEFINED_SETTINGS_ALWAYS_ACCEPT", false))
    }
}
