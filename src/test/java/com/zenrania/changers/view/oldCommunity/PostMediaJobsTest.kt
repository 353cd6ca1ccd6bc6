package com.zenrania.changers.view.oldCommunity

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.zenrania.changers.R
import com.zenrania.changers.domain.model.community.old.CommunityUser
import com.zenrania.changers.domain.model.community.old.Post
import com.zenrania.changers.view.UibJobs
import com.zenrania.changers.view.home.HomeActivity
import com.zenrania.commonclient.service.translation.TranslationService
import java.io.File
import java.net.InetAddress
import java.net.ServerSocket
import java.net.Socket
import java.util.concurrent.CompletableFuture
import kotlin.concurrent.thread
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowActivity
import org.robolectric.util.ReflectionHelpers

/**
 * Old community: a post written with a photo picked from the gallery (its details show the photo), and one
 * with a GIF found by the post editor's GIF search (Giphy's search answered by the replacement server, which the setting
 * changers.backend names). Text shared from another app opens the editor; the editor posts again after the
 * empty-post error and after an error answer, and a tap made while the token is invalid is refused without a request.
 */
@RunWith(RobolectricTestRunner::class)
class PostMediaJobsTest : UibJobs() {

    private fun openEditor(): Pair<HomeActivity, EditPostActivity> {
        val home = home()
        tapTab(home, R.id.bottomnav_community)
        waitFor("the feed") { home.findViewById<View>(R.id.posts_recyclerView)?.isShown == true }
        home.findViewById<View>(R.id.community_newPost_fab).performClick()
        val editor = opened(home, EditPostActivity::class.java)
        waitFor("the post editor") { editor.findViewById<View>(R.id.fragment_newpost_edit) != null }
        return home to editor
    }

    /** The centre pixel of what the view shows. */
    private fun View.centre(): Int? = if (width == 0 || height == 0) null else
        picture(this).getPixel(width / 2, height / 2)

    private fun isGreen(pixel: Int?) = pixel != null && Color.green(pixel) > 150 && Color.red(pixel) < 80 && Color.blue(pixel) < 80

    @Test
    fun postWithAPickedPhotoIsUploadedAndShownInTheFeed() {
        val token = signIn("demo-company")
        val (home, editor) = openEditor()
        editor.findViewById<View>(R.id.fragment_newpost_cameraButton).performClick()
        waitFor("the photo source sheet") { latestDialog()?.findViewById<View>(R.id.dialog_cameraOrGallery_pickFromLibrary) != null }
        latestDialog()!!.findViewById<View>(R.id.dialog_cameraOrGallery_pickFromLibrary).performClick()

        // The gallery hands back a green 200x100 photo.
        var picker: ShadowActivity.IntentForResult? = null
        waitFor("the gallery") { picker = shadowOf(editor).nextStartedActivityForResult; picker != null }
        assertEquals(Intent.ACTION_GET_CONTENT, picker!!.intent.action)
        val photo = File(editor.cacheDir, "gallery.png")
        photo.outputStream().use { Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.rgb(20, 200, 40)) }.compress(Bitmap.CompressFormat.PNG, 100, it) }
        shadowOf(editor).receiveResult(picker!!.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
        waitFor("the photo's preview") { isGreen(editor.findViewById<ImageView>(R.id.fragment_newpost_picture).centre()) }
        screenshot(editor, "community-edit-post-photo")

        // The server holds the post with the uploaded photo.
        val uploaded = publish(home, editor, token, "Our new bike shed")
        assertEquals(200 to 100, uploaded.width to uploaded.height)
        assertTrue(isGreen(uploaded.getPixel(100, 50)))

        ReflectionHelpers.getField<SwipeRefreshLayout.OnRefreshListener>(home.findViewById(R.id.postsSwipeRefreshLayout), "mListener").onRefresh()
        waitFor("the post with its photo in the feed") { // above the posts shown before: the user scrolls up to it
            scrollTo(home, "Our new bike shed") && isGreen(home.window.decorView.rowOf("Our new bike shed", R.id.post_image_imageView)
                .findViewById<View>(R.id.post_image_imageView).centre())
        }
        screenshot(home.findViewById<View>(R.id.homeContainerView), "community-feed-photo")

        // The post's details show the photo.
        tapRowShowing(home, "Our new bike shed")
        val details = opened(home, PostDetailsActivity::class.java)
        waitFor("the photo in the post's details") { isGreen(details.findViewById<ImageView>(R.id.item_postlist_contents)?.centre()) }
    }

    @Test
    fun textSharedFromAnotherAppOpensTheEditor() {
        signIn("demo-company")
        val app = RuntimeEnvironment.getApplication()
        val share = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, "Seen on my ride").setPackage(app.packageName)
        val target = app.packageManager.resolveActivity(share, 0)!!.activityInfo
        assertEquals(EditPostActivity::class.java.name, target.name)
        val editor = launch(EditPostActivity::class.java, share.setClassName(app, target.name))
        waitFor("the shared text in the editor") { editor.findViewById<EditText>(R.id.fragment_newpost_edit)?.text?.toString() == "Seen on my ride" }
    }

    /** The editor once the teams a post goes to are listed (before that, posting does nothing). */
    private fun editorWithTeams(): Pair<HomeActivity, EditPostActivity> = openEditor().also { (_, editor) ->
        waitFor("the teams") { (editor.findViewById<ViewGroup>(R.id.fragment_newpost_teamsLayout)?.childCount ?: 0) > 0 }
    }

    @Test
    fun postIsSentAfterTheEmptyPostError() {
        val token = signIn("demo-company")
        val (_, editor) = editorWithTeams()
        shadowOf(editor).clickMenuItem(R.id.actionPost)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(false, editor.isFinishing)
        assertEquals(false, editor.findViewById<View>(R.id.fragment_newpost_progress).isShown)
        editor.findViewById<EditText>(R.id.fragment_newpost_edit).setText("Bikes parked by the door")
        shadowOf(editor).clickMenuItem(R.id.actionPost)
        waitFor("the post to be sent") { editor.isFinishing }
        assertTrue(backend("social/post/list/20/0", token).contains("Bikes parked by the door"))
    }

    @Test
    fun postAfterTheSessionEndedIsRefusedWithoutARequest() {
        val token = signIn("demo-company")
        val (_, editor) = editorWithTeams()
        val progress = editor.findViewById<View>(R.id.fragment_newpost_progress)
        editor.findViewById<EditText>(R.id.fragment_newpost_edit).setText("Off to the bike shed")
        backend("logout", token, "{}") // the session ends on the server, e.g. logged out elsewhere
        shadowOf(editor).clickMenuItem(R.id.actionPost)
        waitFor("the server's refusal") { !progress.isShown }
        // The app now knows the token is invalid: the next tap builds no request and ends as a connection error.
        shadowOf(editor).clickMenuItem(R.id.actionPost)
        assertTrue(progress.isShown)
        waitFor("the refusal") { !progress.isShown }
        assertEquals(false, editor.isFinishing)
    }

    /** The user writes [text] and posts it; returns the picture the server keeps with the post. */
    private fun publish(home: Activity, editor: Activity, token: String, text: String): Bitmap {
        editor.findViewById<EditText>(R.id.fragment_newpost_edit).setText(text)
        shadowOf(editor).clickMenuItem(R.id.actionPost)
        waitFor("the post to be sent") { editor.isFinishing }
        screen = home
        val posts = JSONObject(backend("social/post/list/20/0", token)).getJSONObject("data").getJSONArray("posts")
        val post = (0 until posts.length()).map { posts.getJSONObject(it) }.single { it.getString("post") == text }
        val bytes = OkHttpClient().newCall(Request.Builder().url(post.getString("image")).build()).execute().use { it.body!!.bytes() }
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
    }

    @Test
    fun postWithAGifFromTheSearchIsUploaded() {
        val token = signIn("demo-company")
        val (home, editor) = openEditor()
        editor.findViewById<View>(R.id.fragment_newpost_gifButton).performClick()
        waitFor("the GIF search") { latestDialog()?.findViewById<View>(R.id.dialog_searchgif_edit)?.hasFocus() == true }
        val sheet = latestDialog()!!
        sheet.findViewById<EditText>(R.id.dialog_searchgif_edit).setText("bike")

        // The replacement server finds three bike GIFs; each row can be picked once its GIF has loaded.
        val results = sheet.findViewById<RecyclerView>(R.id.dialog_searchgif_results)
        fun row(position: Int) = results.findViewHolderForAdapterPosition(position) as GiphySearchResultsAdapter.ViewHolder?
        waitFor("the bike GIFs") { results.adapter?.itemCount == 3 && (0 until 3).all { row(it)?.progressBar?.isVisible == false } }
        assertTrue((0 until 3).none { row(it)!!.errorView.isVisible })
        screenshot(sheet.window!!.decorView, "community-gif-search")
        row(0)!!.imageView.performClick() // the green one

        waitFor("the GIF's preview") { !sheet.isShowing && isGreen(editor.findViewById<ImageView>(R.id.fragment_newpost_picture).centre()) }
        // The server holds the post with the GIF's still picture, as big as Giphy's original.
        val uploaded = publish(home, editor, token, "Off on my bike")
        assertEquals(240 to 180, uploaded.width to uploaded.height)
        assertTrue(isGreen(uploaded.getPixel(120, 90)))
    }

    @Test
    fun reusedLinkRowIsNotHiddenByThePreviousPostsPreview() {
        System.setProperty("http.agent", "Dalvik/2.1.0 (Linux; U; Android 15)") // Android sets it; Robolectric does not
        signIn("demo-company")
        val home = home()
        // Two linked pages that do not answer yet.
        val oldPage = ServerSocket(0, 1, InetAddress.getLoopbackAddress())
        val newPage = ServerSocket(0, 1, InetAddress.getLoopbackAddress())
        val asked = CompletableFuture<Socket>()
        thread { asked.complete(oldPage.accept()) }
        fun post(id: Long, page: ServerSocket) = Post(id, CommunityUser(1, null, emptyArray(), "Lovelace", "Ada"), "See http://127.0.0.1:${page.localPort}/bike",
            emptyArray(), emptyArray(), emptyArray(), null, false, 0, true, 0, "2024-03-01T10:00:00Z", "2024-03-01T10:00:00Z", emptyArray())
        val adapter = PostAdapter(TranslationService(home, "psd")).apply { list = listOf(post(1, oldPage), post(2, newPage)) }
        val row = adapter.onCreateViewHolder(FrameLayout(home), adapter.getItemViewType(0))
        adapter.onBindViewHolder(row, 0)
        waitFor("the old post's page to be asked for") { asked.isDone }

        // The row is reused for the new post, whose preview loads; then the old post's page fails.
        adapter.onBindViewHolder(row, 1)
        asked.get().close()
        oldPage.close()
        Thread.sleep(1000)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(row.itemView.findViewById<View>(R.id.item_postlist_contents).isVisible)
        newPage.close()
        System.clearProperty("http.agent")
    }
}
