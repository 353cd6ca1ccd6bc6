package com.zenrania.changers.app

import android.app.Activity
import android.graphics.Bitmap
import android.content.Intent
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import backend.BackendServer
import com.zenrania.changers.CoreTestSupport
import com.zenrania.changers.presentation.onboarding.SplashActivityAuto
import com.zenrania.changers.view.onboarding.ChooseOrganisationBranch
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/**
 * The app's start (README: `mvn -B test -Dtest=AppStartTest`): Robolectric creates App from the
 * manifest, the replacement server runs on localhost, the launcher's SplashActivityAuto starts; the
 * screen it leads to is opened, its name and visible texts are printed, and its screenshot is
 * written to target/start-screen.png. On a fresh install (no account, no invite) that screen is
 * the first onboarding screen, with readable texts and the organisations the server lists.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStartTest {
    private lateinit var server: BackendServer

    @Before
    fun setUp() {
        server = CoreTestSupport.startBackend()
    }

    @After
    fun tearDown() = CoreTestSupport.stopBackend(server)

    private fun visibleTexts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is ViewGroup -> (0 until view.childCount).flatMap { visibleTexts(view.getChildAt(it)) }
        view is TextView && view.text.isNotBlank() -> listOf(view.text.toString())
        else -> emptyList()
    }

    private fun screenshot(activity: Activity, file: File) {
        val root = activity.window.decorView
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        file.parentFile?.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    @Test
    fun freshInstallReachesTheFirstOnboardingScreen() {
        val splash = Robolectric.buildActivity(SplashActivityAuto::class.java).setup().get()
        val app = shadowOf(splash.application)

        // Play services report the security provider installed (the tests' shadow), the app goes on.
        var next: Intent? = null
        CoreTestSupport.poll(20) { next = app.nextStartedActivity; next != null }
        assertNotNull("the splash opened no screen", next)
        assertTrue(splash.isFinishing)

        val screenClass = Class.forName(next!!.component!!.className).asSubclass(Activity::class.java)
        val screen = Robolectric.buildActivity(screenClass, next).setup().visible().get()
        // the screen loads what it lists from the server
        CoreTestSupport.poll { "Changers Community" in visibleTexts(screen.window.decorView) }
        val texts = visibleTexts(screen.window.decorView)
        val shot = File("target/start-screen.png")
        screenshot(screen, shot)
        println("Screen reached: ${screenClass.name}")
        texts.forEach { println("  $it") }
        println("Screenshot: ${shot.absolutePath}")

        assertEquals(ChooseOrganisationBranch::class.java, screenClass)
        assertTrue("no readable text on ${screenClass.simpleName}", texts.isNotEmpty())
        assertTrue("the organisations are not listed", "Changers Community" in texts)
    }
}
