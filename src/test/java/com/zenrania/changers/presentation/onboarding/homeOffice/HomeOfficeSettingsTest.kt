/*
 * Walks the home-office steps of the onboarding for a signed-in user against a backend started for
 * each test. The test ticks Monday on the footprint step and confirms, then enters 12 as the
 * distance on the commute step and confirms. It then compares what the server holds with the
 * repository's cached copy. Both steps live in one activity, so each step is awaited by polling
 * for a view id that only that step shows.
 */
package com.zenrania.changers.presentation.onboarding.homeOffice

import android.view.View
import android.widget.EditText
import backend.BackendServer
import com.zenrania.changers.CoreTestSupport
import com.zenrania.changers.R
import com.zenrania.changers.view.shared.RepositoryFactory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Home-office settings in the onboarding: the footprint screen shows the server's settings, the
 * days and the commute chosen are saved to the server, and the onboarding goes on.
 */
@RunWith(RobolectricTestRunner::class)
class HomeOfficeSettingsTest {
    private lateinit var server: BackendServer

    @Before
    fun setUp() {
        server = CoreTestSupport.startBackend()
        // Signs in after the backend starts, because the screen loads the user's settings from
        // that server.
        CoreTestSupport.signIn()
    }

    @After
    fun tearDown() = CoreTestSupport.stopBackend(server)

    @Test
    fun chosenDaysAndCommuteAreSaved() {
        val screen = Robolectric.buildActivity(HomeOfficeSettingsActivity::class.java).setup().get()
        // The footprint step appears only once the settings have loaded, so the checkbox is
        // awaited before it is clicked.
        CoreTestSupport.waitFor("footprint screen") { screen.findViewById<View>(R.id.home_office_monday_checkBox) != null }
        screen.findViewById<View>(R.id.home_office_monday_checkBox).performClick()
        screen.findViewById<View>(R.id.home_office_footprint_confirmButton).performClick()

        CoreTestSupport.waitFor("commute screen") { screen.findViewById<View>(R.id.home_office_work_distance_textInput) != null }
        screen.findViewById<EditText>(R.id.home_office_work_distance_textInput).setText("12")
        screen.findViewById<View>(R.id.home_office_commute_confirmButton).performClick()

        // A started activity marks that saving is done and the onboarding has moved on. Only then
        // are the stored values read.
        CoreTestSupport.waitFor("onboarding goes on") { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity != null }
        // as the server keeps them, and as the app finds them on its next start
        val saved = runBlocking(Dispatchers.IO) { RepositoryFactory.homeOfficeSettingsRepository.loadFresh() }!!
        // Requiring the fresh and cached values to be equal shows that the save also updated the
        // local copy.
        val cached = runBlocking(Dispatchers.IO) { RepositoryFactory.homeOfficeSettingsRepository.loadCached() }!!
        assertEquals(saved, cached)
        assertNotNull(cached.config)
        // Ticked Monday is stored as "home", while Tuesday, left unticked, reads "office".
        assertEquals("home", saved.settings?.weekly_schedule?.mon)
        assertEquals("office", saved.settings?.weekly_schedule?.tue)
        // The typed "12" is stored as 12.0, and a delta of 0 demands an exact match.
        assertEquals(12.0, saved.office_distance, 0.0)
    }
}
