package com.zenrania.changers.tracking.service

import android.Manifest
import android.annotation.SuppressLint
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.location.Location
import android.os.Binder
import android.os.IBinder
import android.util.Log

import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat

import com.zenrania.changers.tracking.database.DatabaseHelper
import com.zenrania.changers.tracking.database.LocationAdapter
import com.zenrania.changers.tracking.database.LocationDatabase
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Sample implementation of a Location Tracking running on a Foreground Service. Using the FusedLocationProviderClient.
 *
 * This service provides some state and location tracking control methods. You have to reset the tracking before another tracking session can start.
 * It keeps track of all locations from the session. Therefore, if this foreground service is killed, it recovers with the most up to date Location. and the tracking session from the last tracking started time.
 */
class TrackingService : Service() {
    private val binder = TrackingServiceBinder()
    /**
     * Keeps track of all locations known to this service despite crashes of the foreground service.
     */
    internal var savedLocations: Set<LocationAdapter> = emptySet()
    private lateinit var database: LocationDatabase
    /**
     * The latest known Location from an update or database recovery.
     */
    var lastLocation: Location? = null
    /**
     * Debug access to the latest known Location update. This could be discarded just because it was too inaccurate or it was too close to the last Location. Or it was the latest known Location without being saved.
     */
    var debugLocation: Location? = null
    private lateinit var fusedLocationClient: FusedLocationProviderClient
    /**
     * If you change this parameter after the tracking started, you have to [requestLocationUpdates] again to update the [locationCallback]
     */
    var locationUpdateInterval: Long = 15*1000L
    /**
     * If you change this parameter after the tracking started, you have to [requestLocationUpdates] again to update the [locationCallback]
     */
    var locationUpdateMinInterval: Long = 5*1000L
    /**
     * If you change this to [LocationRequest.PRIORITY_HIGH_ACCURACY] or [LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY] after the tracking started, you have to [requestLocationUpdates] again to update the [locationCallback].
     */
    private var priority = LocationRequest.PRIORITY_HIGH_ACCURACY
        set(value) {
            // Any value other than these two priorities throws, so a LocationRequest is only ever
            // built with one of them.
            field = if (value == LocationRequest.PRIORITY_HIGH_ACCURACY || value == LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY) value else throw IllegalArgumentException("Must be either LocationRequest.PRIORITY_HIGH_ACCURACY or LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY")
        }
    /**
     * The maximum accuracy for a Location update to be accepted. Otherwise Location will be discarded and not saved.
     */
    var maxAccuracy: Int = 1000
    /**
     * If distance to last known Location is not more than this distance, no new Location will be saved unless enough time has passed. It will be retrieved by [debugLocation].
     */
    var minDistance: Int = 10
    /**
     * The title of the default Notification. Default is: "Tracking in background"
     */
    var notificationTitle = "Tracking in background"
    /**
     * The text of the default Notification. Default is "Click to open"
     */
    var notificationText = "Click to open"

    private val locationCallback = object: LocationCallback() {
        override fun onLocationResult(result: LocationResult) {
            // Runs on the IO dispatcher because database.save is called from this block.
            GlobalScope.launch(Dispatchers.IO) {
                result?.let {
                    if (it.locations.isNotEmpty()) {
                        // Only the newest fix of a batch is considered. Earlier fixes in the same
                        // result are neither filtered nor saved.
                        val location = it.lastLocation!!
                        Log.d(
                            TrackingService::class.simpleName,
                            "New location: (${location.latitude},${location.longitude}), \n\t\t" +
                                "Accuracy: ${location.accuracy}, \n\t\t" +
                                "Speed: ${location.speed}," +
                                "\n\t\t" +
                                "Age (since tracking started): ${(location.time - startTime) / 1000}s\n\t\t" +
                                ": accurate? ${isAccurate(location)} && too old? ${isTooOld(location)} && too close? ${!notTooCloseToLast(
                                    location
                                )}"
                        )
                        // Set before filtering, so it also reflects fixes that are then rejected.
                        debugLocation = location
                        synchronized(this@TrackingService) {
                            if (isAccurate(location) && !isTooOld(location) && notTooCloseToLast(location)) {
                                LocationAdapter(location = location).let { adapter ->
                                    val id = database.save(adapter)
                                    savedLocations = savedLocations.plus(
                                        adapter.withId(id)
                                    )
                                    // Advances only for saved fixes, so distance and the time-based
                                    // refresh are measured from the last saved location.
                                    lastLocation = location
                                }
                            }
                        }
                        Log.d(
                            TrackingService::class.simpleName,
                            "Known locations: ${savedLocations.size}"
                        )
                    }
                }
            }
        }
    }

    /**
     * The current Status of the Service (as known by outside application).
     */
    var status: TrackingServiceStatus = TrackingServiceStatus.IDLE
        private set
    var notificationIcon: Int? = null
    var notificationIntent:PendingIntent? = null
    var notificationGroup = "com.zenrania.changers.tracking.service.NOTIFICATION_GROUP"
    var startTime: Long = 0
        private set

    override fun onCreate() {
        super.onCreate()
        // The client and the database must exist before recoverFromCrash, which reads from the
        // database.
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(this)
        database = LocationDatabase(DatabaseHelper(this))
        recoverFromCrash()
    }

    private fun recoverFromCrash() {
        val savedStatus = sharedPrefs().getInt(KEY_TRACKING_STATUS, TrackingServiceStatus.IDLE.ordinal)
        // A stored INTERRUPTED is recovered again, so a session whose service is recreated several
        // times stays resumable. A stored FINISHED falls through to IDLE.
        if (savedStatus == TrackingServiceStatus.TRACKING.ordinal || savedStatus == TrackingServiceStatus.INTERRUPTED.ordinal) {
            setStatusTo(TrackingServiceStatus.INTERRUPTED)
            recoverLocations()
            recoverStartTime()
        } else {
            // Clears the stored start time, so a later start writes a fresh one.
            setStatusTo(TrackingServiceStatus.IDLE)
        }
    }

    private fun recoverStartTime() {
        startTime = sharedPrefs().getLong(KEY_TRACKING_START_TIME, 0)
    }

    private fun recoverLocations() {
        // Loaded entries are added to any already held in memory rather than replacing them.
        savedLocations = savedLocations.plus(database.loadAll())
        if (savedLocations.isNotEmpty()) {
            // Latest saved location by time
            lastLocation = savedLocations.fold(savedLocations.first(), { acc, next ->
                if (acc.location.time < next.location.time) {
                    next
                } else {
                    acc
                }
            }).location
            setStatusTo(TrackingServiceStatus.INTERRUPTED)
        }
        Log.d(
            TrackingService::class.simpleName,
            "Loaded ${savedLocations.size} locations. Setting status to ${TrackingServiceStatus.INTERRUPTED}"
        )
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        startRunning()
        readFirstLocation()
        requestLocationUpdates()
        // After being killed, the system recreates the service. onCreate then restores the status,
        // locations and start time.
        return START_STICKY
    }

    private fun startRunning() {
        createNotification().let {
            // Promotes the service to the foreground with its notification on each start command.
            startForeground(ONGOING_NOTIFICATION_ID, it)
        }
    }

    @Suppress("WEAKER_ACCESS")
    internal fun notTooCloseToLast(location: Location): Boolean {
        val lastLocation = this.lastLocation
        return if (lastLocation == null) {
            true
        } else {
            // The distance must be strictly greater than minDistance. With the default of 10, a
            // fix exactly 10 m away does not pass on distance alone.
            if (lastLocation.distanceTo(location) > minDistance) {
                Log.d(
                    TrackingService::class.simpleName,
                    "New location distance is far enough. ${lastLocation.distanceTo(location)}"
                )
                true
            } else if (location.time - lastLocation.time >= locationUpdateInterval * 4 && location.accuracy <= 15) {
                Log.d(
                    TrackingService::class.simpleName,
                    "New location is too close to last last." +
                            "Refreshing due to time interval. Actual: ${location.time}, last: ${lastLocation.time}. After ${location.time - lastLocation.time}"
                )
                true
            } else {
                Log.d(
                    TrackingService::class.simpleName,
                    "New location too close to last. Actual: ${lastLocation.distanceTo(location)}, expected: $minDistance"
                )
                false
            }
        }
    }

    @SuppressLint("MissingPermission")
    private fun requestLocationUpdates() {
        try {
            // Removing the callback first means a repeated onStartCommand, or a change of interval
            // or priority, does not register the callback twice.
            fusedLocationClient.removeLocationUpdates(locationCallback)
            val request: LocationRequest = LocationRequest.create()
                .setInterval(locationUpdateInterval)
                .setFastestInterval(locationUpdateMinInterval)
                .setPriority(priority)
            fusedLocationClient.requestLocationUpdates(request, locationCallback, null)
        } catch (e: SecurityException) {
            Log.e(
                TrackingService::class.simpleName,
                "Location permission denied"
            )
        }
    }

    @SuppressLint("MissingPermission")
    private fun readFirstLocation() {
        try {
            fusedLocationClient.lastLocation.addOnSuccessListener { location: Location? ->
                location?.let {
                    Log.d(
                        TrackingService::class.simpleName,
                        "New location: (${location.latitude},${location.longitude}), \n\t\t" +
                            "Accuracy: ${location.accuracy}, \n\t\t" +
                            "Speed: ${location.speed}," +
                            "\n\t\t" +
                            "Age (since tracking started): ${(location.time - startTime) / 1000}s \n\t\t" +
                            ": accurate? ${isAccurate(location)} && too old? ${isTooOld(
                                location
                            )} && too close? ${!notTooCloseToLast(location)}"
                    )
                }
                // The initial fix skips the distance check. When no fix is cached, location is
                // null and nothing is saved.
                synchronized(this@TrackingService) {
                    if (location != null && isAccurate(location) && !isTooOld(location)) {
                        LocationAdapter(location = location).let {
                            val id = database.save(it)
                            savedLocations = savedLocations.plus(
                                it.withId(id)
                            )
                            lastLocation = location
                        }
                    }
                }
            }
        } catch (e: SecurityException) {
            Log.e(
                TrackingService::class.simpleName,
                "Location permission denied"
            )
        }
    }


    @Suppress("WEAKER_ACCESS")
    internal fun isAccurate(location: Location): Boolean {
        // Fixes without an accuracy value are rejected. The bound is exclusive, so with the
        // default of 1000 a fix reporting exactly 1000 m is rejected.
        return location.hasAccuracy() && location.accuracy < maxAccuracy
    }

    @Suppress("WEAKER_ACCESS")
    internal fun isTooOld(location: Location): Boolean {
        if (savedLocations.isEmpty()) {
            // Before any location is saved, fixes taken before the session start are rejected.
            // When idle, startTime is 0, so nothing is rejected here.
            if (location.time < startTime) {
                return true
            }
        } else {
            // Compares with the entry added last, since plus on a Set keeps insertion order. That
            // entry is not necessarily the one with the newest time. A fix with the same time as
            // that entry is not treated as too old.
            if (location.time < savedLocations.last().location.time) {
                return true
            }
        }
        return false
    }

    private fun createNotification(): Notification {
        createNotificationChannel()
        val builder: NotificationCompat.Builder = NotificationCompat.Builder(this, NOTIFICATION_CHANNEL_ID)
            .let {
                if (notificationIntent != null) {
                    it.setContentIntent(notificationIntent)
                }
                if (notificationIcon != null) {
                    it.setSmallIcon(notificationIcon!!)
                } else {
                    it.setSmallIcon(applicationInfo.icon)
                }
                it
            }

        return builder
            .setDefaults(0)
            .setContentTitle(notificationTitle)
            .setContentText(notificationText)
            .setOngoing(true)
            .setOnlyAlertOnce(true)
            .setSound(null)
            .setGroup(notificationGroup)
            .setCategory(Notification.CATEGORY_SERVICE)
            .setPriority(NotificationCompat.PRIORITY_MIN)
            .build()
    }

    private fun createNotificationChannel() {
        // Notification channels exist only from Android O. Below that, the builder's own priority
        // and defaults apply.
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.O) {
            return
        }
        (getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager?)?.let { manager ->
            val notificationChannel = NotificationChannel(
                NOTIFICATION_CHANNEL_ID,
                "com.zenrania.tracking.TrackingService",
                NotificationManager.IMPORTANCE_MIN
            )
            notificationChannel.enableLights(false)
            notificationChannel.enableVibration(false)
            notificationChannel.setSound(null, null)
            manager.createNotificationChannel(notificationChannel)
        }
    }

    override fun onBind(intent: Intent?): IBinder? {
        return binder
    }


    /**
     * Starts a new tracking session based on the current location.
     * @param context The context requesting the tracking start. Most likely your current Activity.
     */
    fun start(context: Context) {
        // Lifecycle: IDLE to TRACKING via start, TRACKING to FINISHED via stop, FINISHED to IDLE
        // via reset, and INTERRUPTED to TRACKING via resume.
        if (status != TrackingServiceStatus.IDLE) {
            throw IllegalStateException("You have to reset first.")
        }
        checkPermissionsAndStartTracking(context)
    }

    private fun checkPermissionsAndStartTracking(context: Context) {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            val finePermissionGiven = ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED
            val coarsePermissionGiven = ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_COARSE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED
            if (!finePermissionGiven && !coarsePermissionGiven) {
                Log.e(
                    TrackingService::class.simpleName,
                    "Location permission denied. Please request\n" +
                            " Manifest.permission.ACCESS_FINE_LOCATION or\n" +
                            " Manifest.permission.ACCESS_COARSE_LOCATION"
                )
                // Returns before the status is set, so the status stays unchanged when neither
                // permission is granted.
                return
            } else {
                context.startForegroundService(intent(context))
            }
        } else {
            // Below O no permission check happens here, and the status becomes TRACKING either
            // way.
            context.startService(intent(context))
        }
        setStatusTo(TrackingServiceStatus.TRACKING)
    }

    private fun setStatusTo(newStatus: TrackingServiceStatus) {
        val prefs = sharedPrefs()
        // The enum ordinal is what gets stored, so reordering TrackingServiceStatus would change
        // how stored values are read back.
        prefs.edit().putInt(KEY_TRACKING_STATUS, newStatus.ordinal).apply()
        when (newStatus) {
            // Resuming from INTERRUPTED keeps the recovered startTime, so ages stay measured from
            // the original session start. Only a fresh start writes a new start time.
            TrackingServiceStatus.TRACKING -> if (status != TrackingServiceStatus.INTERRUPTED) {
                startTime = System.currentTimeMillis()
                prefs.edit().putLong(KEY_TRACKING_START_TIME, startTime).apply()
            }
            TrackingServiceStatus.IDLE -> prefs.edit().putLong(KEY_TRACKING_START_TIME, 0).apply()
            else -> { }
        }
        status = newStatus
    }

    /**
     * Resumes an interrupted tracking session. Locations and start time are recovered from the database and shared preferences when the service is created. See [savedLocations].
     * @param context The context requesting the tracking resume. Most likely your current Activity.
     */
    fun resume(context: Context) {
        if (status != TrackingServiceStatus.INTERRUPTED) {
            throw IllegalStateException("You have no tracking to resume.")
        }
        checkPermissionsAndStartTracking(context)
    }


    /**
     * Stop the current tracking session. The Service will be killed and released. A reset is required before every new tracking.
     */
    fun stop() {
        if (status != TrackingServiceStatus.TRACKING) {
            throw IllegalStateException("You are not tracking.")
        }
        stopForeground(true)
        stopSelf()
        // After this the callback delivers no further fixes, so nothing more is saved for this
        // session.
        fusedLocationClient.removeLocationUpdates(locationCallback)
        // Stored as FINISHED, which a recreated service reads back as IDLE.
        setStatusTo(TrackingServiceStatus.FINISHED)
    }

    /**
     * Resets the service and makes it ready for new tracking. A stop is required.
     */
    fun reset() {
        if (status != TrackingServiceStatus.FINISHED) {
            throw IllegalStateException("You must stop tracking first.")
        }
        // In-memory state is cleared at once, while the database is cleared asynchronously on the
        // IO dispatcher.
        savedLocations = emptySet()
        lastLocation = null
        GlobalScope.launch(Dispatchers.IO) {
            database.clear()
            Log.d(
                TrackingService::class.simpleName,
                "AFTER DELETE: ${database.loadAll().size}"
            )
        }
        setStatusTo(TrackingServiceStatus.IDLE)
    }

    /**
     * Fetches all known Locations, sorted by time.
     * @return All known [Location] .
     */
    fun locations(): List<Location> = savedLocations.sortedBy { it.location.time }.map { it.location }

    inner class TrackingServiceBinder : Binder() {
        /**
         * Returns this same instance, so bound clients call start, stop and the other methods
         * directly on the running service.
         */
        fun getService() : TrackingService = this@TrackingService
    }

    companion object {
        /**
         * startForeground requires a non-zero notification id.
         */
        private const val ONGOING_NOTIFICATION_ID = 127365793
        private const val NOTIFICATION_CHANNEL_ID = "com.zenrania.changers.tracking"

        private const val SHARED_PREFERENCES_NAME = "com.zenrania.changers.tracking"
        private const val KEY_TRACKING_STATUS = "tracking_status"
        private const val KEY_TRACKING_START_TIME = "tracking_startTime"

        /**
         * Provides the intent for this service
         */
        fun intent(context: Context): Intent {
            return Intent(context, TrackingService::class.java)
        }

    }

    private fun sharedPrefs(): SharedPreferences {
        // Status and start time are kept here so they survive the service being recreated.
        return getSharedPreferences(SHARED_PREFERENCES_NAME, MODE_PRIVATE)
    }

}
