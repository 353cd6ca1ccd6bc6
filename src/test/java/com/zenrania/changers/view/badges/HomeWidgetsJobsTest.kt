/*
 * Drives the home screen's widgets through Robolectric against the replacement server that UicJobs
 * starts once for the whole class. Each test signs a user in, builds HomeActivity, waits for a
 * widget's fragment or list to appear, then taps it and takes screenshots. Two server switches are
 * flipped by single tests and put back after every test. The two sharing tests use a helper that
 * logs a ride, opens the first badge and picks the community entry, which leaves the post form as
 * the latest dialog. They then send the post and read it back through the server's social API.
 */
package com.zenrania.changers.view.badges

import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.zenrania.changers.R
import com.zenrania.changers.view.UibJobs
import com.zenrania.changers.view.badges.allBadges.AllBadgesBottomSheet
import com.zenrania.changers.view.challenge.ChallengeSettingsActivity
import com.zenrania.changers.view.challenge.InactiveSubscriptionBanner
import com.zenrania.changers.view.challenge.JoinChallengeFragment
import com.zenrania.changers.view.challenge.JoinCompanyChallengHomeWidget
import com.zenrania.changers.view.home.HomeActivity
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Home widgets: the badges widget with the sheet of all badges, an achieved badge's details shared
 * to the community, the banner of an ended subscription and the widget that invites to a company challenge.
 */
@RunWith(RobolectricTestRunner::class)
class HomeWidgetsJobsTest : UibJobs() {

    /**
     * The server object lives in the companion and serves every test of the class, so a switch
     * left flipped would change the organisation that later tests see.
     */
    @After
    fun organisationsAsAtStart() {
        server.subscriptionActive = true
        server.companiesInCommunity = false
    }

    @Test
    fun endedSubscriptionIsShownOnTheHomeScreen() {
        // Set before signIn and home(), so the server gives the ended state from the first request
        // onward.
        server.subscriptionActive = false
        signIn("demo-company")
        val home = home()
        val banner = { fragment<InactiveSubscriptionBanner>(home)?.view }
        // The lambda finds the fragment again on each poll, because its view appears later than
        // the fragment. contains on the list compares whole texts, so the title must equal this
        // string exactly.
        waitFor("the banner") { banner()?.let { texts(it).contains("Expired subscription banner title") } == true }
        screenshot(banner()!!, "home-inactive-subscription")
    }

    @Test
    fun joinWidgetOfTheCommunityOpensTheJoinScreen() {
        server.companiesInCommunity = true
        signIn()
        val home = home()
        // isShown needs the view and all its ancestors to be visible, so this waits until the
        // widget is really on screen and not just attached.
        waitFor("the join widget") { fragment<JoinCompanyChallengHomeWidget>(home)?.view?.isShown == true }
        val widget = fragment<JoinCompanyChallengHomeWidget>(home)!!.requireView()
        screenshot(widget, "home-join-challenge")
        // The user taps the widget's words.
        val label = widget.findViewById<View>(R.id.joinChallenge)
        // Converts the label's own bounds into the widget's coordinates. For example, a 100x40
        // label placed at (20, 60) in the widget gives Rect(20, 60, 120, 100), whose centre is
        // (70, 80).
        val words = Rect(0, 0, label.width, label.height).also { (widget as ViewGroup).offsetDescendantRectToMyCoords(label, it) }
        // A down event and then an up event at that centre make a tap. It goes through the
        // widget's own touch dispatch, as a finger would, instead of calling a click listener
        // directly.
        listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach { widget.dispatchTouchEvent(MotionEvent.obtain(0, 0, it, words.exactCenterX(), words.exactCenterY(), 0)) }
        // Takes the intent that home started, puts any other started intents aside, and launches
        // the settings screen from it.
        val settings = opened(home, ChallengeSettingsActivity::class.java)
        waitFor("the join screen") { fragment<JoinChallengeFragment>(settings)?.view?.findViewById<EditText>(R.id.et_field)?.isShown == true }
        screenshot(settings, "join-challenge")
    }

    @Test
    fun badgesWidgetListsTheBadgesAndOpensAllOfThem() {
        signIn()
        val home = home()
        // Counts the adapter's items rather than child views, so the list counts as having data
        // even before its rows are laid out.
        waitFor("the badges") { (home.findViewById<RecyclerView>(R.id.badges_rv)?.adapter?.itemCount ?: 0) > 0 }
        // The list's parent is captured, so the picture covers the surrounding widget and not just
        // the list.
        screenshot(home.findViewById<View>(R.id.badges_rv).parent as View, "home-badges")
        home.findViewById<View>(R.id.badges_tv_view_all).performClick()
        // The sheet is added to the activity's own fragment manager, so the top-level fragments
        // are enough to find it.
        waitFor("the sheet of all badges") { home.supportFragmentManager.fragments.any { it is AllBadgesBottomSheet } }
    }

    /** After a ride the user opens their first badge on home and shares it to the community: the post form shows the badge's picture. */
    private fun openTheFirstBadgesCommunityPostForm(): HomeActivity {
        // Logged before the home screen is built, so the badge list it loads already reflects the
        // ride.
        ride()
        val home = home()
        // Counts child views here, not adapter items, because the next line needs a laid-out row
        // to click.
        waitFor("the badges") { (home.findViewById<RecyclerView>(R.id.badges_rv)?.childCount ?: 0) > 0 }
        home.findViewById<RecyclerView>(R.id.badges_rv).getChildAt(0).findViewById<View>(R.id.img_badge).performClick()
        // latestDialog returns only a dialog that is still showing. Finding the share button in it
        // means the details dialog is the one on top.
        waitFor("the badge's details") { latestDialog()?.findViewById<View>(R.id.badge_details_share_imageButton) != null }
        screenshot(latestDialog()!!.window!!.decorView, "badge-details")
        latestDialog()!!.findViewById<View>(R.id.badge_details_share_imageButton).performClick()
        // dialogShowing finds the share options by their text even if another dialog opened after
        // them. choose then clicks the list entry whose text contains "community".
        dialogShowing("Share badge dialog option community").choose("community")
        // The form is ready once its picture holds a BitmapDrawable.
        waitFor("the post form with the badge's picture") { latestDialog()?.findViewById<ImageView>(R.id.share_post_picture)?.drawable is BitmapDrawable }
        return home
    }

    @Test
    fun achievedBadgeIsSharedToTheCommunity() {
        // The token is kept so the post can be read back from the server as the same user.
        val token = signIn("demo-company")
        val home = openTheFirstBadgesCommunityPostForm()
        latestDialog()!!.findViewById<EditText>(R.id.share_post_edit).setText("My first 10 km")
        latestDialog()!!.findViewById<View>(R.id.share_post_send_action).performClick()

        // The send button disappearing means the post form has closed.
        waitFor("the post to be sent") { latestDialog()?.findViewById<View>(R.id.share_post_send_action) == null }
        tapTab(home, R.id.bottomnav_community)
        waitFor("the badge in the feed") { shows(home, "My first 10 km") }
        // Reads the first post of the server's list directly, independent of what the feed screen
        // renders.
        val post = JSONObject(backend("social/post/list/20/0", token)).getJSONObject("data").getJSONArray("posts").getJSONObject(0)
        // An uploads path in the image field shows that the badge picture went to the server along
        // with the post.
        assertTrue(post.getString("image").contains("/uploads/"))
    }

    @Test
    fun badgeIsSharedWithTheTextTheFormShows() {
        val token = signIn("demo-company")
        val home = openTheFirstBadgesCommunityPostForm()
        // The user sends the prefilled text as it is.
        val shown = latestDialog()!!.findViewById<EditText>(R.id.share_post_edit).text.toString()
        // A blank prefilled text would make the equality check below prove nothing.
        assertTrue(shown.isNotBlank())
        latestDialog()!!.findViewById<View>(R.id.share_post_send_action).performClick()
        waitFor("the post to be sent") { latestDialog()?.findViewById<View>(R.id.share_post_send_action) == null }
        val post = JSONObject(backend("social/post/list/20/0", token)).getJSONObject("data").getJSONArray("posts").getJSONObject(0)
        // The server stored exactly the text that the form showed.
        assertEquals(shown, post.getString("post"))
    }
}
