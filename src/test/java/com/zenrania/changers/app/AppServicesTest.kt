/*
 * Checks, under Robolectric, the services that the runner's App sets up, each read through App's
 * static accessors or the application context. Preferences written through App.prefs are read back
 * through a separate PreferencesService and reset by clear. The Couchbase refresh tables and
 * notification channels are checked directly. Translations are compared with the string resources.
 * The stylesheet lookup, an activity's status bar and the colour JSON adapter are checked against
 * fixed values.
 */
package com.zenrania.changers.app

import android.app.NotificationManager
import android.graphics.Color
import com.zenrania.changers.R
import com.zenrania.changers.data.storage.couchbase.LastFailure
import com.zenrania.changers.data.storage.couchbase.LastSynced
import com.zenrania.changers.data.storage.couchbase.LastSyncedDatabase
import com.zenrania.changers.data.web.typeadapters.ColourTypeAdapter
import com.zenrania.changers.domain.model.theming.Colour
import com.zenrania.changers.service.PreferencesService
import com.zenrania.changers.service.analytics.FirebaseAnalyticsService
import com.zenrania.changers.view.login.LoggedOutPromptActivity
import com.zenrania.commonclient.service.translation.TranslationService
import com.zenrania.commonclient.view.theming.Stylesheets
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The app-wide services App sets up: preferences, analytics, the refresh tables, notification
 * channels, translations and the stylesheets that colour the screens.
 */
@RunWith(RobolectricTestRunner::class)
class AppServicesTest {
    /**
     * This is a getter, so every use asks Robolectric for the current application instead of
     * keeping one.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @Test
    fun preferencesPersistAndClear() {
        App.prefs().stepsGoal = 12345
        App.prefs().refereeId = "77"
        // A second PreferencesService over the same context sees the value, so the goal was
        // persisted and not only held by the App.prefs instance.
        assertEquals(12345, PreferencesService(app).stepsGoal)

        App.prefs().clear()
        // After clear, the steps goal falls back to the first entry of pre_defined_steps_goals,
        // and the referee id falls back to an empty string.
        assertEquals(app.resources.getIntArray(R.array.pre_defined_steps_goals)[0], App.prefs().stepsGoal)
        assertEquals("", PreferencesService(app).refereeId)
    }

    @Test
    fun startWiresTheAppWideServices() {
        // consent is given by default, and App turns Firebase analytics on at start
        assertTrue(App.prefs().isAnalyticsEnabled)
        assertTrue(App.analytics() is FirebaseAnalyticsService)
        assertTrue(App.analytics().isEnabled)
        // the tables that pace the refreshes are kept in Couchbase
        LastSynced.set("profile", 1234L)
        // LastSynced writes 1234 and a new LastSyncedDatabase over App.couchbase reads it back, so
        // both use the same store.
        assertEquals(1234L, LastSyncedDatabase(App.couchbase).load("profile"))
        assertNotNull(LastFailure.database)
        // the channels the services post to
        val channels = app.getSystemService(NotificationManager::class.java).notificationChannels.map { it.id }
        // Exactly three channels must carry this prefix, and the count ignores channels with any
        // other id.
        assertEquals(3, channels.count { it.startsWith("com.zenrania.changers.psd.notification_channel_") })
    }

    @Test
    fun translationsComeFromTheStringResources() {
        val translation = TranslationService(app, "psd")
        assertEquals(app.getString(R.string.app_name), translation.tr(R.string.app_name))
        // tr resolves by resource name as well as by resource id, and both must give the same
        // string.
        assertEquals(app.getString(R.string.app_name), translation.tr("app_name"))
        // With the argument "50", the formatted title must match exactly, so this checks both the
        // resource text and the formatting done by tr.
        assertEquals("Pedometer notification title 50", translation.tr(R.string.pedometer_notification_title, "50"))
        // plural with a count of 2 must choose the same quantity string that Resources does.
        assertEquals(app.resources.getQuantityString(R.plurals.coin_name, 2), translation.plural(R.plurals.coin_name, 2))
    }

    @Test
    fun stylesheetsColourTheScreens() {
        // references between stylesheets are resolved when App loads them
        assertEquals("#1E7B4F", Stylesheets[".topnav"]["background-color"])
        val prompt = Robolectric.buildActivity(LoggedOutPromptActivity::class.java).setup().get()
        // setup takes LoggedOutPromptActivity through create, start and resume, after which its
        // status bar must be white.
        assertEquals(Color.WHITE, prompt.window.statusBarColor)
    }

    @Test
    fun aColourWrittenAsJsonReadsBackTheSame() {
        val adapter = ColourTypeAdapter()
        // As ARGB, 0x80FF0000 is alpha 80 with red ff, green 00 and blue 00. The adapter writes
        // #rrggbbaa, which gives "#ff000080".
        val colour = Colour(0x80FF0000L)
        assertEquals("\"#ff000080\"", adapter.toJson(colour))
        // Reading the JSON back must give an equal Colour, so the alpha that was moved to the end
        // is moved back.
        assertEquals(colour, adapter.fromJson(adapter.toJson(colour)))
    }
}
