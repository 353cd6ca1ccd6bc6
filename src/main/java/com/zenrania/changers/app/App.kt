/*
 * Application subclass whose onCreate starts the app's libraries in a fixed order, after Hilt_App
 * has injected the preferences and analytics services. The companion keeps the one App in a static
 * field and answers from it, so its accessors (context, prefs, analytics, the lazy Room and
 * Couchbase databases, device id and units) work only once onCreate has stored the instance. It
 * also builds the request agent string, the Giphy client with an optional server override, and the
 * notification channels and ongoing notification the tracking SDK needs.
 */
package com.zenrania.changers.app

import android.Manifest
import android.app.Application
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import androidx.room.Room
import androidx.work.Configuration
import com.couchbase.lite.Database
import com.couchbase.lite.DatabaseConfiguration
import com.giphy.sdk.core.network.api.GPHApiClient
import com.giphy.sdk.core.network.engine.DefaultNetworkSession
import com.giphy.sdk.core.network.engine.NetworkSession
import com.giphy.sdk.core.network.response.GenericResponse
import com.google.firebase.FirebaseApp
import com.pusher.pushnotifications.PushNotifications
import com.zenrania.changers.BuildConfig
import com.zenrania.changers.R
import com.zenrania.changers.data.repository.settings.DistanceUnitRepositoryImpl
import com.zenrania.changers.data.repository.settings.WeightUnitRepositoryImpl
import com.zenrania.changers.data.storage.couchbase.LastFailure
import com.zenrania.changers.data.storage.couchbase.LastFailureDatabase
import com.zenrania.changers.data.storage.couchbase.LastSynced
import com.zenrania.changers.data.storage.couchbase.LastSyncedDatabase
import com.zenrania.changers.data.storage.room.AppDatabase
import com.zenrania.changers.data.storage.sharedprefs.IPreferencesService
import com.zenrania.changers.domain.model.shared.DistanceUnit
import com.zenrania.changers.domain.model.shared.WeightUnit
import com.zenrania.changers.service.thirdpart.SolvaRenConnector
import com.zenrania.changers.shared.utils.DeviceID
import com.zenrania.commonclient.service.analytics.AnalyticsService
import com.zenrania.commonclient.shared.CrashReportingTree
import com.zenrania.commonclient.view.theming.Stylesheets
import com.zenrania.peek.Peek
import dagger.hilt.android.HiltAndroidApp
import de.solvaren.tracker.Settings
import de.solvaren.tracker.SolvaRen
import javax.inject.Inject
import timber.log.Timber

/**
 * The Application. Its companion hands the app-wide services to the code that is not injected:
 * prefs, analytics, the Room and Couchbase databases, the device id and the request agents.
 */
@HiltAndroidApp
class App : Hilt_App(), Configuration.Provider {

    @Inject
    lateinit var preferencesService: IPreferencesService

    @Inject
    lateinit var analyticsService: AnalyticsService

    override fun onCreate() {
        // super is Hilt_App.onCreate, which injects preferencesService and analyticsService;
        // reading either before this call throws, because both are lateinit.
        super.onCreate()
        // Must come before the next steps: the couchbase property used below is opened through
        // context(), which reads this field.
        instance = this
        // Firebase's own start-up provider has usually run already; this host runs no providers.
        FirebaseApp.initializeApp(this)
        Timber.plant(CrashReportingTree(BuildConfig.FLAVOR))
        // The tables that pace every ReadEntity's refreshes.
        LastSynced.database = LastSyncedDatabase(couchbase)
        // Both tables share the single Couchbase database that the lazy couchbase property opens.
        LastFailure.database = LastFailureDatabase(couchbase)
        Stylesheets.init(this)
        Peek.init(this)
        PushNotifications.start(this, getString(R.string.pusher_beams_instance_id))
        // enable is called only when the stored preference allows analytics; otherwise this line
        // changes nothing.
        if (preferencesService.isAnalyticsEnabled) analyticsService.enable()
        // Runs before setupSolvaRen, whose notification is posted to TRACKING_CHANNEL; on Android
        // 8 and later a notification for a channel that doesn't exist is not shown.
        createNotificationChannels(this)
        setupSolvaRen(this)
    }

    /**
     * WorkManager (SyncWorker, the SDK's workers) starts on first use with the default configuration.
     */
    override fun getWorkManagerConfiguration(): Configuration = Configuration.Builder().build()

    companion object {
        // Channel ids persist on the device: creating an existing id again adds no channel, and
        // changing a string here makes a new channel beside the old one.
        private const val INFO_CHANNEL = "com.zenrania.changers.psd.notification_channel_info"
        private const val STEP_COUNTER_CHANNEL = "com.zenrania.changers.psd.notification_channel_step_counter"
        private const val TRACKING_CHANNEL = "com.zenrania.changers.psd.notification_channel_tracking"

        // Set only in onCreate; any companion accessor used before that throws
        // UninitializedPropertyAccessException.
        private lateinit var instance: App

        fun context(): Context = instance.applicationContext

        fun prefs(): IPreferencesService = instance.preferencesService

        fun analytics(): AnalyticsService = instance.analyticsService

        /**
         * Built on first use; Room refuses queries on the main thread, so callers read it on IO.
         */
        val room: AppDatabase by lazy {
            // lazy's default mode is synchronized, so two threads reading room at the same time
            // still build a single database.
            Room.databaseBuilder(context(), AppDatabase::class.java, "AppDatabase.db").build()
        }

        /**
         * Opened on first use, so code that never reads Couchbase never loads it.
         */
        val couchbase: Database by lazy { Database("changers", DatabaseConfiguration(context())) }

        /**
         * Generated once and kept in prefs, so every request of this install sends the same id.
         */
        val deviceId: String
            // The @JvmName moves the getter away from getDeviceId, which would otherwise clash on
            // the JVM with the function below.
            @JvmName("deviceId") get() = prefs().uuid ?: DeviceID.id.also { prefs().uuid = it }

        fun getDeviceId(): String = deviceId

        /**
         * Kept in prefs: the units screen sets it once the user has chosen.
         */
        var weightUnit: WeightUnit
            // Renamed the same way as deviceId. Each read and each write builds a fresh repository
            // over prefs, so nothing is cached in this class.
            @JvmName("weightUnit") get() = WeightUnitRepositoryImpl(prefs()).load()
            set(value) = WeightUnitRepositoryImpl(prefs()).save(value)

        fun getWeightUnit(): WeightUnit = weightUnit

        var distanceUnit: DistanceUnit
            @JvmName("distanceUnit") get() = DistanceUnitRepositoryImpl(prefs()).load()
            set(value) = DistanceUnitRepositoryImpl(prefs()).save(value)

        fun getDistanceUnit(): DistanceUnit = distanceUnit

        // Falls back to "Android" when the JVM has no http.agent property.
        val defaultUserAgent: String
            get() = System.getProperty("http.agent") ?: "Android"

        // With the constants above this gives "psd/9.3.1 (6918); Android ", followed by the OS
        // release, then the manufacturer and the model.
        fun xAgent(): String =
            "${BuildConfig.FLAVOR}/${BuildConfig.VERSION_NAME} (${BuildConfig.VERSION_CODE}); " +
                    "Android ${Build.VERSION.RELEASE}; ${Build.MANUFACTURER} ${Build.MODEL}"

        // When the changers.backend system property is set, each Giphy request keeps its path,
        // method, query strings and headers but goes to that URL instead of serverUrl; when it is
        // unset, the stock client is returned. Each call builds a new client.
        fun giphy(): GPHApiClient = System.getProperty("changers.backend")?.let { backend ->
            // The setting changers.backend (the replacement server's base URL) takes Giphy's server's place too.
            GPHApiClient(context().getString(R.string.giphy_api_key), object : NetworkSession {
                private val session = DefaultNetworkSession()
                override fun <T : GenericResponse> queryStringConnection(
                    serverUrl: Uri, path: String, method: String, responseClass: Class<T>,
                    queryStrings: Map<String, String>?, headers: Map<String, String>?
                ) = session.queryStringConnection(Uri.parse(backend), path, method, responseClass, queryStrings, headers)
            })
        } ?: GPHApiClient(context().getString(R.string.giphy_api_key))

        // Only fine location counts: if the user granted only coarse location, this returns false.
        fun checkLocationPermissions(): Boolean =
            ContextCompat.checkSelfPermission(context(), Manifest.permission.ACCESS_FINE_LOCATION) ==
                    PackageManager.PERMISSION_GRANTED

        fun createNotificationChannels(context: Context) {
            // Channels exist only from API 26 (O); on older releases notifications need none, so
            // nothing is created.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return
            val manager = context.getSystemService(NotificationManager::class.java)
            // The info channel uses default importance; the step-counter and tracking channels use
            // low importance, so their notifications appear without sound.
            listOf(
                NotificationChannel(INFO_CHANNEL, context.getString(R.string.notification_channel_info),
                    NotificationManager.IMPORTANCE_DEFAULT),
                NotificationChannel(STEP_COUNTER_CHANNEL, context.getString(R.string.notification_channel_step_counter),
                    NotificationManager.IMPORTANCE_LOW),
                NotificationChannel(TRACKING_CHANNEL, context.getString(R.string.notification_channel_tracking),
                    NotificationManager.IMPORTANCE_LOW)
            ).forEach { manager.createNotificationChannel(it) }
        }

        /**
         * Hands the SDK its ongoing notification and SolvaRenConnector as its event callback.
         */
        fun setupSolvaRen(application: Application) {
            // Relies on TRACKING_CHANNEL existing, which onCreate ensures by running
            // createNotificationChannels first.
            val notification: Notification = NotificationCompat.Builder(application, TRACKING_CHANNEL)
                .setSmallIcon(R.drawable.status_icon)
                .setContentTitle(application.getString(R.string.app_name))
                .setContentText(application.getString(R.string.notification_tracking_active))
                .build()
            // Called from onCreate, so the SDK is initialized each time the process starts.
            SolvaRen.getInstance().initialize(application, Settings(notification), SolvaRenConnector)
        }
    }
}
