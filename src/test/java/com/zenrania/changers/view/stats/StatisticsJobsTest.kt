package com.zenrania.changers.view.stats

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.zenrania.changers.R
import com.zenrania.changers.view.UicJobs
import com.zenrania.changers.view.activity.ActivitiesFilterDialog
import com.zenrania.changers.view.activity.ActivitiesFragment
import com.zenrania.changers.view.undefinedjourneys.UndefinedJourneyDetailsActivity
import com.zenrania.changers.view.undefinedjourneys.UndefinedJourneyFragment
import com.zenrania.changers.view.undefinedjourneys.UndefinedListActivity
import org.json.JSONObject
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem

/**
 * Issue 11: the statistics tab with its charts, the activity history it leads to (with its filter), and
 * the undefined journeys of the tracking SDK.
 */
@RunWith(RobolectricTestRunner::class)
class StatisticsJobsTest : UicJobs() {

    private fun statistics() = home().also {
        tapTab(it, R.id.bottomnav_statistics)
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
    fun activityHistoryListsTheWalkAndOpensItsFilter() {
        signIn()
        ride()
        val home = statistics()
        home.findViewById<View>(R.id.stats_banner_activities).performClick()
        waitFor("the ride in the history") { (fragment<ActivitiesFragment>(home)?.adapter?.items?.size ?: 0) > 1 }
        val history = fragment<ActivitiesFragment>(home)!!
        history.onOptionsItemSelected(RoboMenuItem(R.id.action_filter))
        waitFor("the filter") { fragment<ActivitiesFilterDialog>(home)?.view != null }
        screenshot(fragment<ActivitiesFilterDialog>(home)!!.requireView(), "activities-filter")
    }

    @Test
    fun undefinedJourneyIsDefinedFromItsDetails() {
        val token = signIn()
        sdkJourney(token)
        val home = statistics()
        waitFor("the undefined journeys banner") { home.findViewById<View>(R.id.stats_banner_undefined)?.isShown == true }
        home.findViewById<View>(R.id.stats_banner_undefined).performClick()
        val list = Robolectric.buildActivity(UndefinedListActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        waitFor("the journey") { list.supportFragmentManager.fragments.filterIsInstance<UndefinedJourneyFragment>().any { it.contents.size > 1 } }
        screenshot(list, "undefined-journeys")
        list.findViewById<View>(R.id.fragment_undefinedtutorial_close).performClick()
        waitFor("the tutorial to close") { list.findViewById<View>(R.id.fragment_undefinedtutorial_close) == null }
        var row = list.findViewById<View>(R.id.fragment_undefinedjourney_distance)
        while (row.parent !is RecyclerView) row = row.parent as View
        row.performClick()
        val opened = shadowOf(list).nextStartedActivityForResult
        val details = Robolectric.buildActivity(UndefinedJourneyDetailsActivity::class.java, opened.intent).setup().get()
        screenshot(details, "undefined-journey-details")
        details.findViewById<ViewGroup>(R.id.activity_undefinedJourneyDetails_buttonsLayout).getChildAt(0).performClick()
        shadowOf(list).receiveResult(opened.intent, shadowOf(details).resultCode, shadowOf(details).resultIntent)
        waitFor("the journey defined on the server") { JSONObject(backend("motion-tag/journeys/total", token)).getInt("data") == 0 }
    }
}
