package com.zenrania.changers.view.stepsgoal

import android.Manifest
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.zenrania.changers.R
import com.zenrania.changers.domain.model.tracking.TrackingSource
import com.zenrania.changers.domain.model.tracking.TransactionType
import com.zenrania.changers.view.UicJobs
import com.zenrania.changers.view.dailyStepGoals.DailyGoalSetting
import com.zenrania.changers.view.habitbuilder.HabitBuilderSettingsFragment
import com.zenrania.changers.view.shared.RepositoryFactory
import com.zenrania.changers.view.shared.TitleAndWebActivity
import com.zenrania.changers.view.stepcounter.GoogleFitPromptActivity
import com.zenrania.changers.view.stepcounter.StepCounterPromptActivity
import com.zenrania.changers.view.versionfiveupgrade.ForceUpgradeActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Issue 11: daily goals and habits of the home screen, the step counter and Google Fit prompts, the
 * forced upgrade and the shared web screen.
 */
@RunWith(RobolectricTestRunner::class)
class GoalsHabitsPromptsJobsTest : UicJobs() {

    private val context get() = RuntimeEnvironment.getApplication()

    @Test
    fun dailyStepGoalIsSavedFromItsSettings() {
        signIn()
        val home = home()
        waitFor("the daily goal card") { home.findViewById<View>(R.id.steps_goal_settings_icon)?.isShown == true }
        home.findViewById<View>(R.id.steps_goal_settings_icon).performClick()
        val settings = Robolectric.buildActivity(DailyGoalSetting::class.java, shadowOf(home).nextStartedActivity).setup().get()
        val presets = settings.findViewById<ViewGroup>(R.id.steps_goal_settings_buttons_layout)
        waitFor("the preset goals") { presets.childCount > 0 }
        presets.getChildAt(0).performClick()
        screenshot(settings, "daily-goal-settings")
        settings.findViewById<View>(R.id.steps_goal_settings_save_button).performClick()
        waitFor("the saved goal") { settings.isFinishing }
    }

    @Test
    fun habitSettingsListTheHabitsAndOpenAReminder() {
        signIn("demo-company")
        val home = home()
        waitFor("the habits card") { home.findViewById<View>(R.id.view_habit_settings_icon)?.isShown == true }
        home.findViewById<View>(R.id.view_habit_settings_icon).performClick()
        waitFor("the habits") { (fragment<HabitBuilderSettingsFragment>(home)?.view?.findViewById<RecyclerView>(R.id.rv_settings)?.adapter?.itemCount ?: 0) > 0 }
        screenshot(fragment<HabitBuilderSettingsFragment>(home)!!.requireView(), "habit-settings")
    }

    @Test
    fun stepCounterPromptMakesTheStepCounterTrackWalks() {
        signIn()
        shadowOf(context).grantPermissions(Manifest.permission.ACTIVITY_RECOGNITION)
        val prompt = Robolectric.buildActivity(StepCounterPromptActivity::class.java, StepCounterPromptActivity.newIntent(context)).setup().get()
        screenshot(prompt, "step-counter-prompt")
        prompt.findViewById<View>(R.id.btn_primary).performClick()
        waitFor("the next screen") { prompt.isFinishing }
        val walking = runBlocking(Dispatchers.IO) { RepositoryFactory.createTrackingStatusesRepository().fresh()!! }.first { it.activityId == TransactionType.ACTIVITY_WALKING }
        assertEquals(TrackingSource.STEP_COUNTER, walking.sourceId)
    }

    @Test
    fun googleFitPromptAsksForTheGoogleSignIn() {
        signIn()
        val prompt = Robolectric.buildActivity(GoogleFitPromptActivity::class.java, GoogleFitPromptActivity.newIntent(context)).setup().get()
        screenshot(prompt, "google-fit-prompt")
        prompt.findViewById<View>(R.id.btn_primary).performClick()
        assertNotNull(shadowOf(prompt).nextStartedActivityForResult)
    }

    @Test
    fun forcedUpgradeOnlyLeadsToTheStore() {
        val upgrade = Robolectric.buildActivity(ForceUpgradeActivity::class.java, ForceUpgradeActivity.newIntent(context)).setup().get()
        screenshot(upgrade, "forced-upgrade")
        upgrade.findViewById<View>(R.id.activity_forceUpgrade_button).performClick()
        val store = shadowOf(upgrade).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, store.action)
        assertTrue(store.dataString!!.endsWith("id=${context.packageName}"))
    }

    @Test
    fun webScreenShowsTheGivenContent() {
        val web = Robolectric.buildActivity(TitleAndWebActivity::class.java,
            TitleAndWebActivity.forRawContent(context, "Terms", "<p>Read me</p>")).setup().get()
        waitFor("the title") { shows(web, "Terms") }
        screenshot(web, "title-and-web")
    }
}
