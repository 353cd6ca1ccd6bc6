package com.zenrania.changers.view

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import backend.BackendServer
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.zenrania.changers.CoreTestSupport
import com.zenrania.changers.R
import com.zenrania.changers.app.App
import com.zenrania.changers.data.web.shared.ServerConfig
import com.zenrania.changers.data.web.user.IUserApi
import com.zenrania.changers.domain.model.shared.Distance
import com.zenrania.changers.domain.model.tracking.TransactionType
import com.zenrania.changers.domain.usecase.manualentry.CreateManualEntries
import com.zenrania.changers.service.UserPromptDispatcher
import com.zenrania.changers.service.auth.AuthStorageService
import com.zenrania.changers.service.webapi.WebClient
import com.zenrania.changers.view.home.HomeActivity
import com.zenrania.changers.view.shared.RepositoryFactory
import java.io.File
import java.time.Duration
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.joda.time.DateTime
import org.joda.time.format.ISODateTimeFormat
import org.json.JSONObject
import org.junit.AfterClass
import org.junit.Assert.fail
import org.junit.Before
import org.junit.BeforeClass
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowActivity

/**
 * What the UI C job tests share: the replacement server that changers.backend points the app at, a signed-in
 * user past onboarding, waiting, texts, screenshots, the home screen and its fragments, a walk and an SDK journey.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
abstract class UicJobs {

    companion object {
        val server = BackendServer()

        @JvmStatic
        @BeforeClass
        fun startServer() {
            System.setProperty("changers.backend", server.start())
        }

        @JvmStatic
        @AfterClass
        fun stopServer() {
            server.stop()
            System.clearProperty("changers.backend")
        }
    }

    /** A new install in a new process, online; a crash on the main thread fails the test. */
    @Before
    fun freshAndOnline() {
        Thread.currentThread().setUncaughtExceptionHandler { _, e -> throw e }
        UserPromptDispatcher.prefs = null // the dispatcher's preferences of an earlier test's app
        CoreTestSupport.freshProcess()
        CoreTestSupport.online()
    }

    /** Registers a user (with a passphrase: in that organisation), keeps its token and profile as a login does; returns the token. */
    fun signIn(passphrase: String? = null): String = account(passphrase).token

    /** As [signIn], returning the new account (user and token), so that a test can act as another user in between. */
    fun account(passphrase: String? = null, firstname: String = "Ada"): IUserApi.CreateUserResponseData {
        val account = WebClient.forSst.create(IUserApi::class.java).createUser(
            IUserApi.CreateUserRequestData(firstname, "Lovelace", "$firstname-${UUID.randomUUID()}@mail.example", "secret-password", passphrase, null, false, "", null)
        ).execute().body()!!.data
        AuthStorageService.save(account.token)
        App.prefs().isOnboardingFinished = true
        // The onboarding after a login has stored the user's profile.
        runBlocking(Dispatchers.IO) { RepositoryFactory.createProfileRepository().fresh() }
        return account
    }

    /** Lets the main looper and the background work (up to 30 s of real time) run until [done] holds. */
    fun waitFor(what: String, done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 60_000
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            if (done()) return
            Thread.sleep(25)
        }
        fail("waited in vain for $what; the screen shows ${screen?.let { texts(it.window.decorView) }}")
    }

    /** The screen the user looks at last: failures name its texts. */
    var screen: Activity? = null

    fun texts(view: View): List<String> = when (view) {
        is TextView -> if (view.isShown) listOf(view.text.toString()) else emptyList()
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** The views of [root]'s tree, [root] first. */
    fun tree(root: View): List<View> = listOf(root) + ((root as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { tree(g.getChildAt(it)) } } ?: emptyList())

    inline fun <reified T : View> first(root: View): T? = tree(root).filterIsInstance<T>().firstOrNull()

    fun shows(activity: Activity, text: String) = texts(activity.window.decorView).any { it.contains(text) }

    /** The user taps a tab of the home screen's bottom navigation (its tabs come with the profile). */
    fun tapTab(activity: Activity, tab: Int) {
        val tabs = activity.findViewById<BottomNavigationView>(R.id.bottomNavView)
        waitFor("the tabs") { tabs.menu.findItem(tab) != null }
        tabs.selectedItemId = tab
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Saves what the view (a widget, a dialog's window, an activity's window) shows to target/screenshots/<name>.png. */
    fun screenshot(view: View, name: String) {
        if (view.height == 0) { // a widget squeezed out of the home screen's widget column: at its own height
            view.measure(View.MeasureSpec.makeMeasureSpec(view.width, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED)
            view.layout(0, 0, view.measuredWidth, view.measuredHeight)
        }
        File("target/screenshots/$name.png").apply { parentFile?.mkdirs() }.outputStream().use { picture(view).compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    /** What the view draws, as a bitmap. */
    fun picture(view: View): Bitmap =
        Bitmap.createBitmap(view.width.coerceAtLeast(1), view.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888).also { view.draw(Canvas(it)) }

    fun screenshot(activity: Activity, name: String) = screenshot(activity.window.decorView, name)

    /** The next screen that [from] started, passing over the system's permission requests. */
    fun started(from: Activity): Intent = generateSequence { shadowOf(from).nextStartedActivity }.first { it.component != null }

    /** The same for a screen started for a result. */
    fun startedForResult(from: Activity): ShadowActivity.IntentForResult =
        generateSequence { shadowOf(from).nextStartedActivityForResult }.first { it.intent.component != null }

    fun home(): HomeActivity = Robolectric.buildActivity(
        HomeActivity::class.java, HomeActivity.newIntent(RuntimeEnvironment.getApplication())
    ).setup().get().also { screen = it }

    fun fragments(activity: FragmentActivity): List<Fragment> {
        fun all(f: Fragment): List<Fragment> = listOf(f) + f.childFragmentManager.fragments.flatMap { all(it) }
        return activity.supportFragmentManager.fragments.flatMap { all(it) }
    }

    inline fun <reified T : Fragment> fragment(activity: FragmentActivity): T? =
        fragments(activity).filterIsInstance<T>().firstOrNull { it.isAdded }

    /**
     * A 10 km bike ride (or walk, of [type]) of three hours ([daysAgo] days) ago (this build's flavour lists only rides), logged through the app's own repository.
     * Today's starts no earlier than the server's day: the account was made today, and its activity history lists from that day on.
     */
    fun ride(type: TransactionType = TransactionType.ACTIVITY_CYCLING, daysAgo: Int = 0) {
        val today = DateTime.now(ServerConfig.serverTimezone).withTimeAtStartOfDay()
        val start = DateTime.now().minusDays(daysAgo).minusHours(3).let { if (daysAgo == 0 && it.isBefore(today)) today else it }
        RepositoryFactory.createTransactionsRepository().createFrom(listOf(
            CreateManualEntries.ManualEntry(
                Distance.fromMeters(10_000.0), start.toString(ISODateTimeFormat.dateTimeNoMillis()),
                start.plusHours(2).toString(ISODateTimeFormat.dateTimeNoMillis()), type,
                start.millis, 7200L
            )
        ))
    }

    /** Calls the replacement server as [bearer] (a GET without [body]); returns the answer's text. */
    fun backend(path: String, bearer: String, body: String? = null): String = OkHttpClient().newCall(
        Request.Builder().url(System.getProperty("changers.backend")!!.trimEnd('/') + "/" + path).header("Authorization", "Bearer $bearer")
            .apply { body?.let { post(it.toRequestBody("application/json".toMediaType())) } }.build()
    ).execute().use { it.body!!.string() }

    /** One journey the tracking SDK uploaded for the user of [token]: two points 15 minutes apart. */
    fun sdkJourney(token: String) {
        val sdkToken = JSONObject(backend("motion-tag/authenticate", token, "{}")).getJSONObject("data").getString("access_token")
        val t = System.currentTimeMillis() - 3_600_000
        backend("events", sdkToken, """[{"latitude":52.520,"longitude":13.400,"timestamp":$t},{"latitude":52.530,"longitude":13.450,"timestamp":${t + 900_000}}]""")
    }
}
