/*
 * Gives each Robolectric test a fresh SDK process. setUpTracker clears the SDK's static singletons
 * and installs a WorkManager whose work is only recorded. It also builds the host's notification
 * and routes binds of StateForegroundService to one instance owned by the controller. Subclasses
 * then call initialize or startTracking and feed in what the system would deliver. They read the
 * results back three ways: the events list that callback fills, reflective lookups into the SDK's
 * component (state, storedEvents), and WorkManager's unique work. The SDK stores events off the
 * main thread, so checks on stored data go through waitFor, which pumps the main looper until its
 * condition holds or ten seconds pass.
 */
package de.solvaren.tracker

import android.Manifest
import android.app.Application
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.ComponentName
import android.content.Intent
import android.location.LocationManager
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Looper
import androidx.core.app.NotificationCompat
import androidx.work.Configuration
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.impl.Processor
import androidx.work.impl.WorkDatabase
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.utils.SynchronousExecutor
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import app.database.DatabaseHolder
import app.entry.SdkInitializer
import app.tracking.SolvaRenSdk
import de.solvaren.tracker.internal.services.state.StateForegroundService
import entity.EventEntity
import javax.inject.Provider
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetworkInfo
import state.MachineState

/**
 * Runs the SDK as a host app does: a plain Application, SolvaRen.getInstance().initialize(...)
 * with the host's notification and a callback. Play services are absent, so what they would
 * deliver (locations, transitions, geofence intents) is handed in as the system does.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
abstract class TrackerTest {
    protected lateinit var app: Application
    protected lateinit var notification: Notification
    /**
     * Collects every Event the SDK hands to callback, in arrival order. JUnit makes a new instance
     * for each test, so the list starts empty each time. A second setUpTracker call within one
     * test keeps it.
     */
    protected val events = mutableListOf<Event>()
    protected val callback = object : SolvaRen.Callback {
        override fun onEvent(event: Event) {
            events.add(event)
        }
    }
    private lateinit var service: ServiceController<StateForegroundService>

    protected val sdk: SolvaRen get() = SolvaRen.getInstance()

    @Before
    fun setUpTracker() {
        app = RuntimeEnvironment.getApplication()
        // a new process: the SDK's singletons start empty
        SdkInitializer::class.java.getDeclaredField("initialized").apply { isAccessible = true }.setBoolean(null, false)
        // Both fields are static, so they outlive a test within the same JVM. They are reset by
        // name through reflection, so renaming initialized or instance in the SDK makes every test
        // fail here with NoSuchFieldException.
        SolvaRenSdk::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        // Synchronous executors run WorkManager's bookkeeping on the calling thread. An enqueue or
        // cancel made inside start or stop is therefore already visible to uniqueWork when that
        // call returns. The true flag to create gives an in-memory database, so no work is carried
        // over into the next setup.
        val config = Configuration.Builder().setExecutor(SynchronousExecutor()).build()
        val taskExecutor = WorkManagerTaskExecutor(SynchronousExecutor())
        val database = WorkDatabase.create(app, SynchronousExecutor(), true)
        // no scheduler: work is recorded, and tests run the workers themselves
        WorkManagerImpl.setDelegate(
            WorkManagerImpl(app, config, taskExecutor, database, emptyList(), Processor(app, config, taskExecutor, database, emptyList()))
        )
        val manager = app.getSystemService(NotificationManager::class.java)
        manager.createNotificationChannel(NotificationChannel(CHANNEL, "Tracking", NotificationManager.IMPORTANCE_LOW))
        notification = NotificationCompat.Builder(app, CHANNEL)
            .setSmallIcon(android.R.drawable.ic_menu_mylocation)
            .setContentTitle("Tracking")
            .build()
        shadowOf(app.getSystemService(LocationManager::class.java)).setLocationEnabled(true)
        service = Robolectric.buildService(StateForegroundService::class.java)
        // Robolectric performs no real binding. This makes any bindService to the service's
        // component connect with the binder of the controller's instance, so
        // stateForegroundService returns the very object the SDK talks to.
        shadowOf(app).setComponentNameAndServiceForBindService(
            ComponentName(app, StateForegroundService::class.java), service.get().onBind(Intent())
        )
    }

    @After
    fun tearDownTracker() {
        System.clearProperty("changers.backend")
    }

    /**
     * start defaults to the host's initialize call and can be swapped for another entry point. The
     * service's onCreate runs only after it, and idle then delivers the bind connection and any
     * other tasks those two steps posted to the main looper.
     */
    protected fun initialize(settings: Settings = Settings(notification), start: () -> Unit = { sdk.initialize(app, settings, callback) }) {
        start()
        service.create()
        idle()
    }

    protected fun grantPermissions() {
        shadowOf(app).grantPermissions(
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_BACKGROUND_LOCATION,
            Manifest.permission.ACTIVITY_RECOGNITION,
        )
    }

    /** Grants the permissions, sets a token and starts tracking, as the host's connector does. */
    protected fun startTracking(token: String = "user-jwt") {
        grantPermissions()
        initialize()
        sdk.userToken(token)
        sdk.start()
        idle()
    }

    protected fun useWifi() {
        val wifi = ShadowNetworkInfo.newInstance(
            NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED
        )
        shadowOf(app.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(wifi)
    }

    protected fun stateForegroundService(): StateForegroundService = service.get()

    /**
     * Runs the main looper's tasks that are due now without moving its clock, so delayed tasks
     * need idleFor instead.
     */
    protected fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** A binding of the SDK's own graph, as the graph hands it to its classes. */
    @Suppress("UNCHECKED_CAST")
    protected fun <T> graph(providerField: String): T {
        // Reads the component's private provider field by name and asks it for its binding. The
        // field name need not match T: serviceCallbackProvider yields a TrackingController. A
        // wrong T fails with ClassCastException at the caller, not here.
        val component = SdkInitializer.getComponent()
        val field = component.javaClass.getDeclaredField(providerField).apply { isAccessible = true }
        return (field.get(component) as Provider<T>).get()
    }

    protected fun state(): MachineState? = graph<control.TrackingController>("serviceCallbackProvider").getState()

    protected fun storedEvents(): List<EventEntity> = runBlocking {
        graph<DatabaseHolder>("eventRepositoryProvider").cleanupDao.load(Long.MAX_VALUE, 10_000)
    }

    /** Waits for the SDK's background work (event store, uploads) to reach [condition]. */
    protected fun waitFor(condition: () -> Boolean) {
        // The condition is tried before any idle, so one that already holds returns at once.
        // Otherwise each pass runs the due main-looper tasks and sleeps 20 ms so background
        // threads can progress. check throws IllegalStateException with "timed out" once ten
        // seconds of wall time have passed.
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            idle()
            Thread.sleep(20)
        }
    }

    protected fun storedTypes() = storedEvents().map { it.type }

    protected fun uniqueWork(name: String): List<WorkInfo> =
        WorkManager.getInstance(app).getWorkInfosForUniqueWork(name).get()

    private companion object {
        const val CHANNEL = "tracking"
    }
}
