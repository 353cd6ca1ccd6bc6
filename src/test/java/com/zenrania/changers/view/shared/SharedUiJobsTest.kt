/*
 * Robolectric tests that drive shared screens and assert on what they start or show. A denied
 * fine-location result on the home screen leads, through the snackbar's action, to a
 * UtilityActivity that hosts LocationPermissionInfoFragment, whose first step opens the app's
 * details settings. The other UtilityActivity screen is chosen by the ordinal of an
 * AutoUtilityType passed in the intent. TitleAndWebActivity is built from forRawContent and must
 * keep a single TitleAndWebFragment after recreation and finish from its toolbar back button.
 * Clicks do not launch activities here, so each next screen is built by hand with Robolectric and
 * then checked.
 */
package com.zenrania.changers.view.shared

import android.content.Intent
import android.provider.Settings
import android.view.View
import android.widget.Button
import com.zenrania.changers.R
import com.zenrania.changers.shared.UtilityActivity
import com.zenrania.changers.view.UicJobs
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Shared screens: the location-permission help that the home screen's message offers when the
 * location is refused for good, the visibility info, and the web screen.
 */
@RunWith(RobolectricTestRunner::class)
class SharedUiJobsTest : UicJobs() {

    /**
     * A getter rather than a stored value, so every read asks RuntimeEnvironment for the
     * application of the running test.
     */
    private val context get() = RuntimeEnvironment.getApplication()

    @Test
    fun refusedLocationLeadsToItsHelpAndTheAppsSettings() {
        signIn()
        val home = home()
        // The result goes straight to the callback, with no permission dialog; -1 is
        // PackageManager.PERMISSION_DENIED for the one requested permission.
        home.onRequestPermissionsResult(273, arrayOf(android.Manifest.permission.ACCESS_FINE_LOCATION), intArrayOf(-1))
        // The action button is searched in the whole decor view tree, not in a fragment, and must
        // be shown as well as present.
        waitFor("the message's help button") { tree(home.window.decorView).any { it.id == R.id.snackbar_action && it.isShown } }
        home.findViewById<Button>(R.id.snackbar_action).performClick()
        // The click only records an intent, so the help activity is built from what started(home)
        // returns.
        val help = Robolectric.buildActivity(UtilityActivity::class.java, started(home)).setup().get()
        waitFor("the help") { help.supportFragmentManager.fragments.any { it is LocationPermissionInfoFragment && it.view != null } }
        screenshot(help, "location-permission-info")
        help.findViewById<View>(R.id.fragmentLocationPermissions_step1_textView).performClick()
        // nextStartedActivity takes the intent the help screen recorded last, so this checks the
        // step's own launch.
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(help).nextStartedActivity.action)
    }

    @Test
    fun visibilityInfoShows() {
        signIn()
        // The extra holds the ordinal of VISIBILITY, which is what selects the screen.
        val info = Robolectric.buildActivity(UtilityActivity::class.java, Intent(context, UtilityActivity::class.java)
            .putExtra(UtilityActivity.UTILITY_TYPE, UtilityActivity.AutoUtilityType.VISIBILITY.ordinal)).setup().get()
        waitFor("the visibility info") { info.supportFragmentManager.fragments.any { it is VisibilityInfoFragment && it.view != null } }
        screenshot(info, "visibility-info")
    }

    @Test
    fun webScreenShowsTheGivenContent() {
        val web = Robolectric.buildActivity(TitleAndWebActivity::class.java,
            TitleAndWebActivity.forRawContent(context, "Terms", "<p>Read me</p>")).setup().get()
        waitFor("the title") { shows(web, "Terms") }
        screenshot(web, "title-and-web")
    }

    @Test
    fun webScreenTurnedKeepsOnePageAndClosesByItsBackButton() {
        val screen = Robolectric.buildActivity(TitleAndWebActivity::class.java,
            TitleAndWebActivity.forRawContent(context, "Terms", "<p>Read me</p>")).setup()
        waitFor("the title") { shows(screen.get(), "Terms") }
        // After recreate the controller holds a new activity, which is why every later line calls
        // screen.get() again.
        screen.recreate()
        waitFor("the title again") { shows(screen.get(), "Terms") }
        // The count covers fragments restored by the fragment manager, so a second fragment added
        // on recreation would fail here.
        assertEquals(1, screen.get().supportFragmentManager.fragments.count { it is TitleAndWebFragment })
        screen.get().findViewById<View>(R.id.toolbarBack).performClick()
        // isFinishing is true as soon as finish() has been called, so no waiting is needed.
        assertTrue(screen.get().isFinishing)
    }
}
