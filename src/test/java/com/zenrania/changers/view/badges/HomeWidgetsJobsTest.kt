package com.zenrania.changers.view.badges

import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.zenrania.changers.R
import com.zenrania.changers.view.UibJobs
import com.zenrania.changers.view.badges.allBadges.AllBadgesBottomSheet
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Issue 10, badges: the home widget with the sheet of all badges, and an achieved badge's details shared
 * to the community.
 */
@RunWith(RobolectricTestRunner::class)
class HomeWidgetsJobsTest : UibJobs() {

    @Test
    fun badgesWidgetListsTheBadgesAndOpensAllOfThem() {
        signIn()
        val home = home()
        waitFor("the badges") { (home.findViewById<RecyclerView>(R.id.badges_rv)?.adapter?.itemCount ?: 0) > 0 }
        screenshot(home.findViewById<View>(R.id.badges_rv).parent as View, "home-badges")
        home.findViewById<View>(R.id.badges_tv_view_all).performClick()
        waitFor("the sheet of all badges") { home.supportFragmentManager.fragments.any { it is AllBadgesBottomSheet } }
    }

    @Test
    fun achievedBadgeIsSharedToTheCommunity() {
        signIn("demo-company")
        ride()
        val home = home()
        waitFor("the badges") { (home.findViewById<RecyclerView>(R.id.badges_rv)?.childCount ?: 0) > 0 }
        home.findViewById<RecyclerView>(R.id.badges_rv).getChildAt(0).findViewById<View>(R.id.img_badge).performClick()
        waitFor("the badge's details") { latestDialog()?.findViewById<View>(R.id.badge_details_share_imageButton) != null }
        screenshot(latestDialog()!!.window!!.decorView, "badge-details")
        latestDialog()!!.findViewById<View>(R.id.badge_details_share_imageButton).performClick()
        dialogShowing("Share badge dialog option community").choose("community")
        waitFor("the post form") { latestDialog()?.findViewById<View>(R.id.share_post_send_action) != null }
        latestDialog()!!.findViewById<EditText>(R.id.share_post_edit).setText("My first 10 km")
        latestDialog()!!.findViewById<View>(R.id.share_post_send_action).performClick()

        waitFor("the post to be sent") { latestDialog()?.findViewById<View>(R.id.share_post_send_action) == null }
        tapTab(home, R.id.bottomnav_community)
        waitFor("the badge in the feed") { shows(home, "My first 10 km") }
    }
}
