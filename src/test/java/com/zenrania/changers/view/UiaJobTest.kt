package com.zenrania.changers.view

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.widget.EditText
import backend.BackendServer
import com.zenrania.changers.AuthenticatingAccountManager
import com.zenrania.changers.CoreTestSupport
import com.zenrania.changers.R
import com.zenrania.changers.app.App
import com.zenrania.changers.data.web.user.IUserApi
import com.zenrania.changers.presentation.onboarding.SplashActivityAuto
import com.zenrania.changers.presentation.onboarding.navigation.OnboardingController
import com.zenrania.changers.service.auth.AuthStorageService
import com.zenrania.changers.service.manager.DataManager
import com.zenrania.changers.service.webapi.WebClient
import com.zenrania.changers.view.home.HomeActivity
import com.zenrania.changers.view.settings.MoreScreenFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.zenrania.changers.view.login.LoginActivity
import java.io.File
import java.time.Duration
import java.util.UUID
import java.util.concurrent.CompletableFuture
import org.junit.AfterClass
import org.junit.Before
import org.junit.BeforeClass
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The steps the UI A job tests share: the replacement server, the app's start, the screens a user
 * reaches from there, and one screenshot of each job's screen.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [AuthenticatingAccountManager::class])
abstract class UiaJobTest {

    companion object {
        const val PASSWORD = "Secret-Passw0rd"
        private val server = BackendServer()

        @JvmStatic
        @BeforeClass
        fun startServer() {
            // A crash fails the test with its own exception, as a device's default handler ends the app.
            Thread.setDefaultUncaughtExceptionHandler { _, e -> throw e }
            System.setProperty("changers.backend", server.start())
        }

        @JvmStatic
        @AfterClass
        fun stopServer() {
            server.stop()
            System.clearProperty("changers.backend")
            Thread.setDefaultUncaughtExceptionHandler(null)
        }
    }

    protected val app get() = shadowOf(RuntimeEnvironment.getApplication())

    /** A fresh install: no token or cached data kept from an earlier test's process; the host's network reaches the internet. */
    @Before
    fun freshStart() {
        AuthStorageService.save("")
        offMain { App.room.clearAllTables(); DataManager.clearDbCache(App.couchbase) }
        OnboardingController.refreshOnboarding()
        CoreTestSupport.freshSnackbars()
        CoreTestSupport.freshBroadcasts()
        CoreTestSupport.online()
    }

    /** Runs the main looper while the server answers on its own threads, until the condition holds. */
    protected fun waitUntil(what: String, condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 60_000
        while (!condition()) {
            check(System.currentTimeMillis() < deadline) { "timed out waiting for $what" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
    }

    /** Gives the main looper and the server's answers a second to settle. */
    protected fun idle() = repeat(10) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        Thread.sleep(30)
    }

    /** The next screen the app starts. */
    protected fun nextScreen(): Intent {
        var next: Intent? = null
        waitUntil("the next screen") { next = app.nextStartedActivity; next != null }
        return next!!
    }

    protected inline fun <reified T : Activity> open(intent: Intent = Intent(RuntimeEnvironment.getApplication(), T::class.java)): T {
        check(intent.component?.className == T::class.java.name) { "expected ${T::class.simpleName}, got ${intent.component}" }
        return Robolectric.buildActivity(T::class.java, intent).setup().get().also { forgetStartedScreens() }
    }

    /** Screens started before now are not the next one a later step waits for. */
    protected fun forgetStartedScreens() {
        while (app.nextStartedActivity != null) Unit
    }

    /** Opens the launcher screen and returns the first screen it leads to. */
    protected fun fromStart(): Intent {
        forgetStartedScreens()
        Robolectric.buildActivity(SplashActivityAuto::class.java).setup()
        return nextScreen()
    }

    /** A user the server knows, registered through the app's own client; returns the e-mail. */
    protected fun newUser(passphrase: String? = null): String {
        val email = "ada-${UUID.randomUUID()}@mail.example"
        WebClient.forSst.create(IUserApi::class.java).createUser(
            IUserApi.CreateUserRequestData("Ada", "Lovelace", email, PASSWORD, passphrase, null, false, "", null)
        ).execute()
        return email
    }

    /** The permissions that let the log-in count the onboarding as done. */
    protected fun grantTrackingPermissions() = app.grantPermissions(
        Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
        Manifest.permission.ACCESS_BACKGROUND_LOCATION, Manifest.permission.ACTIVITY_RECOGNITION,
        Manifest.permission.POST_NOTIFICATIONS
    )

    /** Runs a repository read off the main thread, where the app reads it too. */
    protected fun <T> offMain(read: () -> T): T = CompletableFuture.supplyAsync(read).get()

    protected fun type(activity: Activity, id: Int, text: String) {
        activity.findViewById<EditText>(id).setText(text)
    }

    protected fun click(activity: Activity, id: Int) {
        activity.findViewById<View>(id).performClick()
        idle()
    }

    /** Opens the More tab of [home] and returns its contents. */
    protected fun moreTab(home: HomeActivity): MoreScreenFragment {
        home.findViewById<BottomNavigationView>(R.id.bottomNavView).selectedItemId = R.id.bottomnav_more
        var more: MoreScreenFragment? = null
        waitUntil("the More tab") {
            more = home.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
                .filterIsInstance<MoreScreenFragment>().firstOrNull()
            more?.view != null
        }
        return more!!
    }

    /** Logs in as a returning user (onboarding done) and opens the home screen. */
    protected fun logInToHome(email: String = newUser()): HomeActivity {
        App.prefs().isOnboardingFinished = true
        grantTrackingPermissions()
        val login = open<LoginActivity>(fromStart())
        click(login, R.id.loginChip)
        type(login, R.id.login_email_edit_text, email)
        type(login, R.id.login_password_edit_text, PASSWORD)
        click(login, R.id.login_button)
        return open(nextScreen())
    }

    /** Draws the screen into target/uia-screenshots/<name>.png, to be looked at once. */
    protected fun screenshot(activity: Activity, name: String) {
        val root = activity.window.decorView
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val file = File("target/uia-screenshots/$name.png").apply { parentFile.mkdirs() }
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
