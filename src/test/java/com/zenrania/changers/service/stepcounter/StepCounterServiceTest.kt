package com.zenrania.changers.service.stepcounter

import android.app.NotificationManager
import android.hardware.Sensor
import android.hardware.SensorManager
import androidx.core.app.NotificationCompat
import androidx.room.Room
import backend.BackendServer
import com.zenrania.changers.CoreTestSupport
import com.zenrania.changers.data.storage.room.steps.StepsDatabase
import com.zenrania.changers.data.web.activity.TransactionApi
import com.zenrania.changers.data.web.user.ProfileWebApi
import com.zenrania.changers.domain.model.steps.StepsData
import com.zenrania.changers.domain.model.tracking.TransactionType
import com.zenrania.changers.service.webapi.WebClient
import java.time.LocalDate
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.SensorEventBuilder
import org.robolectric.shadows.ShadowSensor

/**
 * The step counter service: counts TYPE_STEP_COUNTER readings into today's row, shows them in its
 * foreground notification, and sends the days not yet synced to the server.
 */
@RunWith(RobolectricTestRunner::class)
class StepCounterServiceTest {
    private lateinit var server: BackendServer
    private lateinit var token: String

    @Before
    fun setUp() {
        server = CoreTestSupport.startBackend()
        token = CoreTestSupport.signIn()
    }

    @After
    fun tearDown() = CoreTestSupport.stopBackend(server)

    @Test
    fun countsShowsAndSyncsSteps() {
        val app = RuntimeEnvironment.getApplication()
        val yesterday = LocalDate.now().minusDays(1).toString()
        val store = Room.databaseBuilder(app, StepsDatabase::class.java, "StepsDatabase.db").build()
        runBlocking { store.stepsDataDao().insertStepsData(StepsData(4200, yesterday, 9000, 0, 0, false)) }

        val sensors = shadowOf(app.getSystemService(SensorManager::class.java))
        val sensor = ShadowSensor.newInstance(Sensor.TYPE_STEP_COUNTER)
        sensors.addSensor(sensor)
        val service = Robolectric.buildService(StepCounterService::class.java).create().startCommand(0, 1).get()

        // the earlier day goes to the server at once
        CoreTestSupport.waitFor("yesterday synced") {
            runBlocking { store.stepsDataDao().getStepsDataByDate(yesterday)?.isSynced == true }
        }
        // and is stored on its own date: the walk is read back as yesterday's
        val userId = ProfileWebApi(WebClient.forSst).readProfile(token).execute().body()!!.data.user.id
        val day = TransactionApi(WebClient.forActivity).transactions(token, userId, setOf(TransactionType.ACTIVITY_WALKING), yesterday, yesterday, 1)
        assertEquals(1, day.execute().body()!!.data.size)

        // the first reading of the day is the baseline; the next one adds the difference
        listOf(10_000f, 10_050f).forEach {
            sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(sensor).setValues(floatArrayOf(it)).build())
        }
        val today = LocalDate.now().toString()
        CoreTestSupport.waitFor("50 steps today") {
            runBlocking { store.stepsDataDao().getStepsDataByDate(today)?.steps == 50 }
        }

        // in the foreground, with today's count in the notification
        assertEquals(300, shadowOf(service).lastForegroundNotificationId)
        val notification = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.last()
        assertTrue(notification.extras.getCharSequence(NotificationCompat.EXTRA_TITLE).toString().endsWith(" 50"))
    }
}
