/*
 * Robolectric tests for home cards and standalone screens: the daily step goal, the home office
 * card, typed-in step goals, habits with their reminders, the step counter and Google Fit prompts,
 * and the forced upgrade. Home tests wait for a card, tap it and build the next activity from the
 * recorded intent, or read fragments on the home activity. Habit tests share habitSettings(),
 * which opens the settings list, and firstHabitsReminder(), which reads the first habit's user
 * reminder back from the backend to check what a tap stored. Other screens are built directly from
 * their newIntent factories and checked through prefs, a repository or the intents they start.
 */
package com.zenrania.changers.view.stepsgoal

import android.Manifest
import android.content.Intent
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zenrania.changers.R
import com.zenrania.changers.app.App
import com.zenrania.changers.domain.model.tracking.TrackingSource
import com.zenrania.changers.domain.model.tracking.TransactionType
import com.zenrania.changers.view.UicJobs
import com.zenrania.changers.view.dailyStepGoals.DailyGoalSetting
import com.zenrania.changers.view.habitbuilder.HabitBuilderDetailFragment
import com.zenrania.changers.view.habitbuilder.HabitBuilderFragment
import com.zenrania.changers.view.habitbuilder.HabitBuilderInfoFragment
import com.zenrania.changers.view.habitbuilder.HabitBuilderSettingsFragment
import com.zenrania.changers.view.habitbuilder.HabitReminderFragment
import com.zenrania.changers.view.habitbuilder.HabitSettingsAdapter
import com.zenrania.changers.view.home.HomeActivity
import com.zenrania.changers.view.homeOffice.HomeOfficeWidget
import com.zenrania.changers.view.shared.RepositoryFactory
import com.zenrania.changers.view.stepcounter.GoogleFitPromptActivity
import com.zenrania.changers.view.stepcounter.StepCounterPromptActivity
import com.zenrania.changers.view.versionfiveupgrade.ForceUpgradeActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.json.JSONObject
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Daily goals and habits of the home screen, the step counter and Google Fit prompts, the
 * forced upgrade.
 */
@RunWith(RobolectricTestRunner::class)
class GoalsHabitsPromptsJobsTest : UicJobs() {

    /**
     * A getter, so each access fetches the application of the running test.
     */
    private val context get() = RuntimeEnvironment.getApplication()

    @Test
    fun dailyStepGoalIsSavedFromItsSettings() {
        signIn()
        val home = home()
        waitFor("the daily goal card") { home.findViewById<View>(R.id.steps_goal_settings_icon)?.isShown == true }
        home.findViewById<View>(R.id.steps_goal_settings_icon).performClick()
        // The icon click only records an intent, so the settings activity is built from
        // started(home).
        val settings = Robolectric.buildActivity(DailyGoalSetting::class.java, started(home)).setup().get()
        val presets = settings.findViewById<ViewGroup>(R.id.steps_goal_settings_buttons_layout)
        waitFor("the preset goals") { presets.childCount > 0 }
        waitFor("the goals loaded") { settings.findViewById<View>(R.id.stepSwitch).isShown } // saving needs the loaded goal
        // The first preset fills the goal before the layout is measured and saved.
        presets.getChildAt(0).performClick()
        screenshot(settings, "daily-goal-settings")
        // Returns x and y in window coordinates; top() takes the y.
        fun View.at() = IntArray(2).also { getLocationInWindow(it) }
        fun View.top() = at()[1]
        // The three ids map in order to field, hint and save.
        val (field, hint, save) = listOf(R.id.steps_goal_settings_edittext_layout, R.id.steps_goal_settings_hint, R.id.steps_goal_settings_save_button).map { settings.findViewById<View>(it) }
        // Each view must start at or below the bottom of the one above: with presets at top 100
        // and height 200, the field must start at 300 or lower.
        assertTrue(field.top() >= presets.top() + presets.height && hint.top() >= field.top() + field.height && save.top() >= hint.top() + hint.height)
        // A finger on the save button reaches it, not a view drawn over it.
        val x = save.at()[0] + save.width / 2f
        // The centre of the save button, in the same window coordinates the decor view takes.
        val y = save.top() + save.height / 2f
        // A down then an up at that point reach whichever view lies on top there, so a covering
        // view would take the touch and the screen would not finish.
        listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach { settings.window.decorView.dispatchTouchEvent(MotionEvent.obtain(0, 0, it, x, y, 0)) }
        waitFor("the saved goal") { settings.isFinishing }
    }

    @Test
    fun homeOfficeDayIsMarkedOnItsCard() {
        val token = signIn()
        val home = home()
        waitFor("the home office card") { fragment<HomeOfficeWidget>(home)?.view?.findViewById<View>(R.id.home_office_widget_home_checkBox)?.isShown == true }
        val card = fragment<HomeOfficeWidget>(home)!!.requireView()
        // Waiting for a percentage means the card has loaded its data before the box is tapped.
        waitFor("today's share at home") { card.findViewById<TextView>(R.id.home_office_widget_today_home_office_percentage_textView).text.contains("%") }
        card.findViewById<View>(R.id.home_office_widget_home_checkBox).performClick()
        // Polls the server until today's day_schedule reads "home".
        waitFor("today at home on the server") { JSONObject(backend("home-office/daily", token)).optString("day_schedule") == "home" }
        screenshot(card, "home-office-card")
    }

    @Test
    fun stepsGoalTypedInIsKept() {
        signIn()
        val settings = Robolectric.buildActivity(StepsGoalSettingsActivity::class.java, StepsGoalSettingsActivity.newIntent(context)).setup().get()
        screenshot(settings, "steps-goal-settings")
        settings.findViewById<EditText>(R.id.steps_goal_settings_edittext).setText("12000")
        settings.findViewById<View>(R.id.steps_goal_settings_save_button).performClick()
        // Checked at once, so saving must finish the screen synchronously.
        assertTrue(settings.isFinishing)
        // The typed text must reach the prefs as the number 12000.
        assertEquals(12000, App.prefs().stepsGoal)
    }

    /** The habit settings a user of the demo company opens from the habits card, with their habits listed. */
    private fun habitSettings(home: HomeActivity): RecyclerView {
        waitFor("the habits card") { home.findViewById<View>(R.id.view_habit_settings_icon)?.isShown == true }
        home.findViewById<View>(R.id.view_habit_settings_icon).performClick()
        // More than one child means the habits have arrived, not just a first item.
        waitFor("the habits") { (fragment<HabitBuilderSettingsFragment>(home)?.view?.findViewById<RecyclerView>(R.id.rv_settings)?.childCount ?: 0) > 1 }
        return fragment<HabitBuilderSettingsFragment>(home)!!.requireView().findViewById(R.id.rv_settings)
    }

    /** The user reminder of the first habit on the server. */
    private fun firstHabitsReminder(token: String) =
        JSONObject(backend("habit-builder", token)).getJSONObject("data").getJSONArray("data").getJSONObject(0).getJSONObject("reminder").optJSONObject("user")

    @Test
    fun habitSwitchedOnRemindsAndItsReminderIsChanged() {
        val token = signIn("demo-company")
        val home = home()
        val habits = habitSettings(home)
        screenshot(fragment<HabitBuilderSettingsFragment>(home)!!.requireView(), "habit-settings")
        // Marked pressed before it is checked, as a touch would leave it, without any click.
        habits.findViewById<CompoundButton>(R.id.habit_switch).apply { isPressed = true; isChecked = true }
        waitFor("the habit's reminder on the server") { firstHabitsReminder(token)?.optBoolean("enabled") == true }
        // The reminder opens with its time, which the list has once it re-read the habit.
        waitFor("the reminder time") {
            (habits.adapter as HabitSettingsAdapter).habitItemList.any { it.habit?.reminder?.user?.time != null } &&
                !habits.isLayoutRequested && !habits.hasPendingAdapterUpdates() && habits.findViewById<View>(R.id.habit_time_reminder).isShown
        }
        habits.findViewById<View>(R.id.habit_time_reminder).performClick()
        waitFor("the reminder") { fragment<HabitReminderFragment>(home)?.view != null }
        val reminder = fragment<HabitReminderFragment>(home)!!
        // The reminder is a dialog, so its own window's decor view is captured rather than the
        // fragment's view.
        screenshot(reminder.dialog!!.window!!.decorView, "habit-reminder")
        reminder.requireView().findViewById<CompoundButton>(R.id.chipSat).isChecked = true
        reminder.requireView().findViewById<View>(R.id.reminder_confirm).performClick()
        // Saturday must be added while Monday and the enabled flag stay set.
        waitFor("Saturdays reminded on the server") { firstHabitsReminder(token)!!.let { it.optBoolean("sat") && it.optBoolean("mon") && it.optBoolean("enabled") } }
    }

    @Test
    fun reminderOfAHabitJustSwitchedOnOpens() {
        signIn("demo-company")
        val home = home()
        val habits = habitSettings(home)
        habits.findViewById<CompoundButton>(R.id.habit_switch).apply { isPressed = true; isChecked = true }
        // Tapped before the habit has its user reminder, so the reminder opens without a time.
        habits.findViewById<View>(R.id.habit_time_reminder).performClick()
        waitFor("the reminder") { fragment<HabitReminderFragment>(home)?.view != null }
    }

    @Test
    fun habitsInfoAndAHabitsDetailOpen() {
        signIn("demo-company")
        val home = home()
        waitFor("the habits card") { fragment<HabitBuilderFragment>(home)?.view?.findViewById<View>(R.id.view_habit_builder_info)?.isShown == true }
        fragment<HabitBuilderFragment>(home)!!.requireView().findViewById<View>(R.id.view_habit_builder_info).performClick()
        waitFor("the habits info") { fragment<HabitBuilderInfoFragment>(home)?.view != null }
        screenshot(fragment<HabitBuilderInfoFragment>(home)!!.requireView(), "habit-info")
        // habitSettings returns the list, and the info view is searched inside it, so the first
        // row's info opens the detail.
        habitSettings(home).findViewById<View>(R.id.view_habit_builder_info).performClick()
        waitFor("the habit's detail") { fragment<HabitBuilderDetailFragment>(home)?.view != null }
        screenshot(fragment<HabitBuilderDetailFragment>(home)!!.requireView(), "habit-detail")
    }

    @Test
    fun stepCounterPromptMakesTheStepCounterTrackWalks() {
        signIn()
        // Granted on the shadow application so the prompt finds the permission already held.
        shadowOf(context).grantPermissions(Manifest.permission.ACTIVITY_RECOGNITION)
        val prompt = Robolectric.buildActivity(StepCounterPromptActivity::class.java, StepCounterPromptActivity.newIntent(context)).setup().get()
        screenshot(prompt, "step-counter-prompt")
        prompt.findViewById<View>(R.id.btn_primary).performClick()
        waitFor("the next screen") { prompt.isFinishing }
        // fresh() is blocked on on the IO dispatcher; first throws if no walking status exists.
        val walking = runBlocking(Dispatchers.IO) { RepositoryFactory.createTrackingStatusesRepository().fresh()!! }.first { it.activityId == TransactionType.ACTIVITY_WALKING }
        assertEquals(TrackingSource.STEP_COUNTER, walking.sourceId)
    }

    @Test
    fun googleFitPromptAsksForTheGoogleSignIn() {
        signIn()
        val prompt = Robolectric.buildActivity(GoogleFitPromptActivity::class.java, GoogleFitPromptActivity.newIntent(context)).setup().get()
        screenshot(prompt, "google-fit-prompt")
        prompt.findViewById<View>(R.id.btn_primary).performClick()
        // Only checks that the prompt started some activity for a result.
        assertNotNull(shadowOf(prompt).nextStartedActivityForResult)
    }

    @Test
    fun forcedUpgradeOnlyLeadsToTheStore() {
        val upgrade = Robolectric.buildActivity(ForceUpgradeActivity::class.java, ForceUpgradeActivity.newIntent(context)).setup().get()
        screenshot(upgrade, "forced-upgrade")
        upgrade.findViewById<View>(R.id.activity_forceUpgrade_button).performClick()
        val store = shadowOf(upgrade).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, store.action)
        // The store link must end with this app's package id.
        assertTrue(store.dataString!!.endsWith("id=${context.packageName}"))
    }
}
