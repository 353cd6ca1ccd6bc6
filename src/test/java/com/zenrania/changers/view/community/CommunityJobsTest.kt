/*
 * Robolectric tests drive the community tab of the home screen as a signed-in member: posting,
 * refreshing the feed, liking, commenting, editing, deleting, reporting, filtering to their own
 * posts and opening an author's profile. Each test sets up its state through the UI helpers
 * defined here or directly through CommunicationApi calls. Those calls run as whichever account
 * AuthStorageService holds at that moment, so the order of account, signIn and API calls decides
 * who wrote a post or gave a like. The feed is only reread on pullToRefresh, so posts written in
 * the editor are looked for after a refresh.
 */
package com.zenrania.changers.view.community

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.zenrania.changers.R
import com.zenrania.changers.service.auth.AuthStorageService
import com.zenrania.changers.service.webapi.communication.CommunicationApi
import com.zenrania.changers.service.webapi.errorhandling.BaseCallback
import com.zenrania.changers.data.web.community.old.ICommunityApi
import com.zenrania.changers.domain.model.community.old.Post
import com.zenrania.changers.view.UibJobs
import com.zenrania.changers.view.home.HomeActivity
import com.zenrania.changers.view.oldCommunity.EditPostActivity
import com.zenrania.changers.view.oldCommunity.PostDetailsActivity
import org.junit.Assert.assertEquals
import org.robolectric.shadows.ShadowToast
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers

/**
 * Community: writing a post, the feed with its likes, reading and commenting a post, and the
 * notifications list, as a member of the company reaches them from the community tab.
 */
@RunWith(RobolectricTestRunner::class)
class CommunityJobsTest : UibJobs() {

    /**
     * Opens the home screen on the community tab and returns only once the post list is on screen,
     * so callers can look up feed rows straight away.
     */
    private fun openCommunity(): HomeActivity {
        val home = home()
        tapTab(home, R.id.bottomnav_community)
        waitFor("the feed") { home.findViewById<View>(R.id.posts_recyclerView)?.isShown == true }
        return home
    }

    /**
     * Posts through the UI: the floating button opens EditPostActivity, the text goes into its
     * field and the toolbar's post action sends it. The editor finishing is the only success the
     * helper waits for. The feed is not refreshed here, so callers pull to refresh before looking
     * for the post.
     */
    private fun writePost(home: HomeActivity, text: String) {
        home.findViewById<View>(R.id.community_newPost_fab).performClick()
        val editor = opened(home, EditPostActivity::class.java)
        waitFor("the post editor") { editor.findViewById<EditText>(R.id.fragment_newpost_edit) != null }
        editor.findViewById<EditText>(R.id.fragment_newpost_edit).setText(text)
        shadowOf(editor).clickMenuItem(R.id.actionPost)
        waitFor("the post to be sent") { editor.isFinishing }
    }

    /** Writes a post through the API as whoever is signed in now. */
    private fun postAsCurrentUser(text: String): Long {
        // Zero means "no answer yet"; the wait below ends only once onSuccess stores the new id,
        // so a failed call never ends it with a result.
        var postId = 0L
        // Runs with the token AuthStorageService holds right now, which is why callers create or
        // sign in the intended author first.
        CommunicationApi(AuthStorageService).createPost(ICommunityApi.NewPostData(text, emptyList()), object : BaseCallback<Post>() {
            override fun onSuccess(result: Post) { postId = result.id }
        })
        waitFor("the post") { postId != 0L }
        return postId
    }

    /** The user opens the options of the post that shows [text]. */
    private fun optionsOf(home: HomeActivity, text: String): android.app.Dialog {
        // Finds the feed row that shows [text] and also holds an options button, then clicks that
        // row's button rather than the first options button on screen.
        home.window.decorView.rowOf(text, R.id.post_options_imageButton).findViewById<View>(R.id.post_options_imageButton).performClick()
        // The dialog counts as open only once it holds the delete entry; the same dialog also
        // carries the edit and report entries used below.
        waitFor("the options") { latestDialog()?.findViewById<View>(R.id.dialog_editOrDelete_delete) != null }
        return latestDialog()!!
    }

    /**
     * Calls the SwipeRefreshLayout's private mListener directly, which triggers the same reload as
     * a swipe without simulating touch events; it depends on the library's private field name.
     */
    private fun pullToRefresh(home: HomeActivity) =
        ReflectionHelpers.getField<SwipeRefreshLayout.OnRefreshListener>(home.findViewById(R.id.postsSwipeRefreshLayout), "mListener").onRefresh()

    @Test
    fun writtenPostShowsInTheFeedAndTakesALike() {
        signIn("demo-company")
        val home = openCommunity()
        writePost(home, "Cycled to work in the rain")
        // Closing the editor does not update the feed, so the feed is reloaded before the new post
        // is looked for.
        pullToRefresh(home)
        waitFor("the new post in the feed") { shows(home, "Cycled to work in the rain") }
        // A lambda rather than a stored view, since each refresh can rebind or replace the row, so
        // the button must be looked up again.
        val likes = { home.window.decorView.rowOf("Cycled to work in the rain", R.id.post_like_button).findViewById<TextView>(R.id.post_like_button) }
        likes().performClick()
        pullToRefresh(home)
        // Checked after a second refresh so the count comes from the server's reload; the label is
        // expected to begin with the count, 1 for a single like.
        waitFor("the like, as the server counts it") { likes().text.startsWith("1") }
        screenshot(home.findViewById<View>(R.id.homeContainerView), "community-feed")
    }

    @Test
    fun postIsReadAndCommented() {
        signIn("demo-company")
        val home = openCommunity()
        writePost(home, "Who joins the bike tour?")
        pullToRefresh(home)
        waitFor("the post") { shows(home, "Who joins the bike tour?") }
        tapRowShowing(home, "Who joins the bike tour?")
        val details = opened(home, PostDetailsActivity::class.java)
        waitFor("the post details") { shows(details, "Who joins the bike tour?") }
        details.findViewById<EditText>(R.id.fragment_postdetails_newCommentEditText).setText("Count me in")
        details.findViewById<View>(R.id.fragment_postdetails_newCommentPost).performClick()
        // The comment showing on the details screen is the only check that it was posted.
        waitFor("the comment") { shows(details, "Count me in") }
        screenshot(details, "community-post-details")
    }

    @Test
    fun colleaguesLikeShowsInTheNotifications() {
        // The colleague's token is kept before signing in as the other user, so the test can
        // switch back to the colleague later without a new sign-in.
        val grace = account("demo-company", "Grace").token
        // Created while the colleague's account is current, so the colleague is the author whom
        // the like should notify.
        val postId = postAsCurrentUser("Lunch walk at noon")
        signIn("demo-company")
        var liked = false
        // Sent through the API as the newly signed-in user; the wait below ends only when the
        // server's answer has like set to true.
        CommunicationApi(AuthStorageService).likePost(postId, object : BaseCallback<ICommunityApi.LikeData>() {
            override fun onSuccess(result: ICommunityApi.LikeData) { liked = result.like }
        })
        waitFor("Ada's like") { liked }

        // Grace opens her notifications.
        AuthStorageService.save(grace)
        val home = openCommunity()
        home.findViewById<View>(R.id.community_notifications_imageButton).performClick()
        waitFor("the like notification") { shows(home, "Ada likes your post") }
        // While the notifications list is shown, the new-post button is expected to be hidden.
        assertEquals(View.GONE, home.findViewById<View>(R.id.community_newPost_fab).visibility)
        screenshot(home.findViewById<View>(R.id.homeContainerView), "community-notifications")
    }

    @Test
    fun ownPostIsEditedThenDeleted() {
        signIn("demo-company")
        val home = openCommunity()
        writePost(home, "Bike to work day")
        pullToRefresh(home)
        waitFor("the post") { shows(home, "Bike to work day") }

        // Edit opens the same EditPostActivity used for new posts, filled with the post's current
        // text.
        optionsOf(home, "Bike to work day").findViewById<View>(R.id.dialog_editOrDelete_edit).performClick()
        val editor = opened(home, EditPostActivity::class.java)
        // Waits until the field holds the old text, so the new text is not overwritten by a late
        // prefill.
        waitFor("the post to edit") { editor.findViewById<EditText>(R.id.fragment_newpost_edit)?.text.toString() == "Bike to work day" }
        editor.findViewById<EditText>(R.id.fragment_newpost_edit).setText("Bike to work week")
        shadowOf(editor).clickMenuItem(R.id.actionPost)
        waitFor("the edit to be sent") { editor.isFinishing }
        pullToRefresh(home)
        waitFor("the edited post") { shows(home, "Bike to work week") }

        optionsOf(home, "Bike to work week").findViewById<View>(R.id.dialog_editOrDelete_delete).performClick()
        // Delete has no confirmation step here; the post leaving the feed without a refresh is the
        // check.
        waitFor("the post to be gone") { !shows(home, "Bike to work week") }
    }

    @Test
    fun colleaguesPostIsReported() {
        // The colleague's account is used for the next post, so the signed-in user later sees it
        // as someone else's post, with a report entry in its options.
        account("demo-company", "Grace")
        postAsCurrentUser("Buy my old car")
        signIn("demo-company")
        val home = openCommunity()
        waitFor("Grace's post") { shows(home, "Buy my old car") }
        optionsOf(home, "Buy my old car").findViewById<View>(R.id.dialog_editOrDelete_report_post).performClick()
        // The confirmation dialog and the toast are both matched by the text they display.
        dialogShowing("Community alert report post copy").confirm()
        waitFor("the thanks") { ShadowToast.getTextOfLatestToast()?.contains("Community alert report feedback post copy") == true }
    }

    @Test
    fun colleaguesCommentIsReported() {
        account("demo-company", "Grace")
        val postId = postAsCurrentUser("Who has a bike pump?")
        var commented = false
        // The comment is also written as the colleague, since the identity only changes at signIn
        // below.
        CommunicationApi(AuthStorageService).createComment(postId, ICommunityApi.EditCommentData("Buy my old pump"), object : BaseCallback<ICommunityApi.Comment>() {
            override fun onSuccess(result: ICommunityApi.Comment) { commented = true }
        })
        waitFor("Grace's comment") { commented }
        signIn("demo-company")
        // PostDetailsActivity is launched straight from its intent with the post id instead of
        // through the feed.
        val details = launch(PostDetailsActivity::class.java, PostDetailsActivity.newIntent(RuntimeEnvironment.getApplication(), postId, false, null))
        waitFor("the comment") { shows(details, "Buy my old pump") }
        details.window.decorView.rowOf("Buy my old pump", R.id.item_comment_more).findViewById<View>(R.id.item_comment_more).performClick()
        waitFor("the options") { latestDialog()?.findViewById<View>(R.id.dialog_editOrDelete_report_post) != null }
        latestDialog()!!.findViewById<View>(R.id.dialog_editOrDelete_report_post).performClick()
        dialogShowing("Community alert report comment copy").confirm()
        // Only checks that the feedback dialog appears; it is not dismissed.
        dialogShowing("Community alert report feedback comment copy")
    }

    @Test
    fun myPostsListOnlyTheUsersOwnPosts() {
        account("demo-company", "Grace")
        postAsCurrentUser("Grace's garden")
        signIn("demo-company")
        postAsCurrentUser("Ada's bike")
        val home = openCommunity()
        waitFor("both posts") { shows(home, "Grace's garden") && shows(home, "Ada's bike") }
        // Tapping the user's own avatar filters the feed to the signed-in user's posts. The wait
        // below checks this by one post showing and the other not.
        home.findViewById<View>(R.id.community_avatar_avatarView).performClick()
        waitFor("only Ada's post") { shows(home, "Ada's bike") && !shows(home, "Grace's garden") }
    }

    @Test
    fun authorsProfileOpensFromTheirPost() {
        account("demo-company", "Grace")
        postAsCurrentUser("Running club tonight")
        signIn("demo-company")
        val home = openCommunity()
        waitFor("Grace's post") { shows(home, "Running club tonight") }
        home.window.decorView.rowOf("Running club tonight", R.id.post_user_name_textView).findViewById<View>(R.id.post_user_name_textView).performClick()
        // The profile opens as a dialog; any text in its window that contains the author's name
        // counts as a match.
        waitFor("Grace's profile") { latestDialog()?.let { d -> texts(d.window!!.decorView).any { it.contains("Grace") } } == true }
        screenshot(latestDialog()!!.window!!.decorView, "community-about-user")
    }
}
