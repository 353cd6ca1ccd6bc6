package com.zenrania.changers.view.customactivities

import android.content.DialogInterface
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.zenrania.changers.R
import com.zenrania.changers.view.UicJobs
import com.zenrania.changers.view.manualtracking.prompts.ActivityPrompt
import com.zenrania.changers.view.wheel.WheelFragment
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * Issue 11: the CO2 wheel of the home screen leads to a category's custom activities, whose info
 * opens and whose add button logs the activity and shows the reward prompt.
 */
@RunWith(RobolectricTestRunner::class)
class CustomActivitiesJobsTest : UicJobs() {

    private fun nutritionList(): CustomActivityListActivity {
        signIn()
        val home = home()
        waitFor("the wheel") { home.findViewById<View>(R.id.wheel_button_nutrition) != null }
        screenshot(fragment<WheelFragment>(home)!!.requireView(), "wheel")
        home.findViewById<View>(R.id.wheel_button_nutrition).performClick()
        val list = Robolectric.buildActivity(CustomActivityListActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        waitFor("the meals") { shows(list, "Vegetarian meal") }
        return list
    }

    private fun firstRow(list: CustomActivityListActivity, id: Int): View =
        list.findViewById<RecyclerView>(R.id.fragment_customActivities_recyclerView).let { rows ->
            (0 until rows.childCount).firstNotNullOf { rows.getChildAt(it).findViewById<View>(id) }
        }

    @Test
    fun addingAMealShowsTheRewardPrompt() {
        val list = nutritionList()
        firstRow(list, R.id.item_customactivities_add).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor("the reward prompt") { fragment<ActivityPrompt>(list) != null }
        screenshot(fragment<ActivityPrompt>(list)!!.dialog!!.window!!.decorView, "custom-activity-added")
    }

    @Test
    fun infoOfAMealOpens() {
        val list = nutritionList()
        firstRow(list, R.id.item_customactivities_info).performClick()
        waitFor("the activity info") { fragment<CustomActivityInfoFragment>(list)?.view != null }
        screenshot(list, "custom-activity-info")
    }
}
