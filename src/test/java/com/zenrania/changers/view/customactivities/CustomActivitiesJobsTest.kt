/*
 * Robolectric tests open a category's custom activities from the home screen's wheel, then test
 * adding an activity, the duration picker and the info view. listFromTheWheel taps a category
 * button and builds CustomActivityListActivity itself from started(home), because Robolectric
 * records started activities instead of launching them. The tests then act on the first row that
 * holds the control they need. One test checks the logged duration through the backend's
 * statistics, and another checks that the picker survives a recreate.
 */
package com.zenrania.changers.view.customactivities

import android.content.DialogInterface
import android.view.View
import android.widget.Button
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.zenrania.changers.R
import com.zenrania.changers.view.UicJobs
import com.zenrania.changers.view.manualtracking.prompts.ActivityPrompt
import com.zenrania.changers.view.shared.DurationPickerDialog
import com.zenrania.changers.view.wheel.WheelFragment
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog

/**
 * The CO2 wheel of the home screen leads to a category's custom activities, whose info
 * opens and whose add button logs the activity and shows the reward prompt.
 */
@RunWith(RobolectricTestRunner::class)
class CustomActivitiesJobsTest : UicJobs() {

    /** The custom activities of a category that the user opens from the CO2 wheel, listed with [first]. */
    private fun listFromTheWheel(button: Int, first: String): ActivityController<CustomActivityListActivity> {
        val home = home()
        // Waits for the category button to exist before the wheel is screenshotted and the button
        // clicked.
        waitFor("the wheel") { home.findViewById<View>(button) != null }
        screenshot(fragment<WheelFragment>(home)!!.requireView(), "wheel")
        home.findViewById<View>(button).performClick()
        // The list is built and set up here rather than opened by the click, so the test holds its
        // ActivityController and can call recreate() on it.
        val list = Robolectric.buildActivity(CustomActivityListActivity::class.java, started(home)).setup()
        waitFor("the activities") { shows(list.get(), first) }
        return list
    }

    /**
     * Signs in and opens the nutrition list, returning the activity itself rather than its
     * controller.
     */
    private fun nutritionList() = signIn().let { listFromTheWheel(R.id.wheel_button_nutrition, "Vegetarian meal").get() }

    /**
     * Returns the view with [id] from the first attached row that has one; firstNotNullOf throws
     * if no row has it, so an empty list fails here.
     */
    private fun firstRow(list: CustomActivityListActivity, id: Int): View =
        list.findViewById<RecyclerView>(R.id.fragment_customActivities_recyclerView).let { rows ->
            (0 until rows.childCount).firstNotNullOf { rows.getChildAt(it).findViewById<View>(id) }
        }

    @Test
    fun addingAMealShowsTheRewardPrompt() {
        val list = nutritionList()
        firstRow(list, R.id.item_customactivities_add).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The add is confirmed with the alert's positive button; the reward prompt fragment
        // appearing is the result checked.
        waitFor("the reward prompt") { fragment<ActivityPrompt>(list) != null }
        screenshot(fragment<ActivityPrompt>(list)!!.dialog!!.window!!.decorView, "custom-activity-added")
    }

    @Test
    fun yogaIsLoggedForTheDurationPicked() {
        val token = signIn()
        val list = listFromTheWheel(R.id.wheel_button_sport, "Yoga session").get()
        firstRow(list, R.id.item_customactivities_add).performClick()
        waitFor("the duration picker") { fragment<DurationPickerDialog>(list)?.view != null }
        val picker = fragment<DurationPickerDialog>(list)!!
        screenshot(picker.dialog!!.window!!.decorView, "duration-picker")
        // One hour on top of the one-minute minimum makes 61 minutes, which the assertion below
        // expects as 61 * 60 = 3660 seconds.
        picker.viewModel.hours = 1 // on top of the shortest duration, one minute
        first<Button>(picker.requireView())!!.performClick() // the picker's only button accepts
        waitFor("the reward prompt") { fragment<ActivityPrompt>(list) != null }
        // The user id comes from the backend's user/me, and the first transaction listed for that
        // user is taken to be the one just logged.
        val userId = JSONObject(backend("user/me", token)).getJSONObject("data").getLong("id")
        assertEquals(61 * 60, JSONObject(backend("statistics/users/$userId/transactions", token)).getJSONArray("data").getJSONObject(0).getInt("duration"))
    }

    @Test
    fun durationPickerTurnedIsAcceptedAndCloses() {
        signIn()
        val screen = listFromTheWheel(R.id.wheel_button_sport, "Yoga session")
        firstRow(screen.get(), R.id.item_customactivities_add).performClick()
        waitFor("the duration picker") { fragment<DurationPickerDialog>(screen.get())?.view != null }
        // recreate() replaces the activity, so every later lookup goes through screen.get() to
        // reach the new instance instead of a kept reference.
        screen.recreate()
        waitFor("the duration picker again") { fragment<DurationPickerDialog>(screen.get())?.view != null }
        first<Button>(fragment<DurationPickerDialog>(screen.get())!!.requireView())!!.performClick()
        // Accepting the restored picker must also remove its fragment.
        waitFor("the duration picker closed") { fragment<DurationPickerDialog>(screen.get()) == null }
    }

    @Test
    fun infoOfAMealOpens() {
        val list = nutritionList()
        // The meal's name can be read: the screen shows more than one colour where it stands.
        val name = firstRow(list, R.id.item_customactivities_text)
        // Renders the window to a bitmap and samples every pixel inside the name's bounds; a
        // single colour there means the text did not draw visibly.
        val screen = picture(list.window.decorView)
        // Window coordinates of the name's top-left corner, used to offset the sampling below.
        val at = IntArray(2).also(name::getLocationInWindow)
        assertTrue((0 until name.width).flatMap { x -> (0 until name.height).map { y -> screen.getPixel(at[0] + x, at[1] + y) } }.toSet().size > 1)
        firstRow(list, R.id.item_customactivities_info).performClick()
        waitFor("the activity info") { fragment<CustomActivityInfoFragment>(list)?.view != null }
        screenshot(list, "custom-activity-info")
    }
}
