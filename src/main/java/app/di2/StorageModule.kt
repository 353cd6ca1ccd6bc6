/*
 * Dagger module that maps each system-service type to a lookup on the Application. Factories such
 * as SensorManagerFactory call these methods, and @Singleton lets the component keep one instance
 * per type. Most methods cast getSystemService with Kotlin's as. The exceptions are
 * PackageManager, taken from a property, and SettingsClientProvider, which is constructed
 * directly.
 */
package app.di2

import android.app.ActivityManager
import android.app.Application
import android.app.NotificationManager
import android.content.Context
import android.content.pm.PackageManager
import android.hardware.SensorManager
import android.location.LocationManager
import android.net.ConnectivityManager
import android.os.PowerManager
import app.sensors.SettingsClientProvider
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

/**
 * The system services the tracker uses.
 */
@Module
class StorageModule {
    /**
     * The as cast throws on a null lookup, so a missing service fails here, before Dagger's null
     * check.
     */
    @Provides
    @Singleton
    fun provideNotificationManager(application: Application): NotificationManager =
        application.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    @Provides
    @Singleton
    fun provideLocationManager(application: Application): LocationManager =
        application.getSystemService(Context.LOCATION_SERVICE) as LocationManager

    @Provides
    @Singleton
    fun providePowerManager(application: Application): PowerManager =
        application.getSystemService(Context.POWER_SERVICE) as PowerManager

    @Provides
    @Singleton
    fun provideConnectivityManager(application: Application): ConnectivityManager =
        application.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    @Provides
    @Singleton
    fun provideSensorManager(application: Application): SensorManager =
        application.getSystemService(Context.SENSOR_SERVICE) as SensorManager

    @Provides
    @Singleton
    fun provideActivityManager(application: Application): ActivityManager =
        application.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager

    /**
     * Read from the Application's property rather than looked up as a service.
     */
    @Provides
    @Singleton
    fun providePackageManager(application: Application): PackageManager = application.packageManager

    @Provides
    @Singleton
    fun provideSettingsClientProvider(): SettingsClientProvider = SettingsClientProvider()
}
