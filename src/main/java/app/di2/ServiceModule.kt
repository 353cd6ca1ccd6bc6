/*
 * Dagger module wiring the tracking services: sleep and wake-up modules configured from
 * TrackerDefaults around the shared TimeController, the Google Play services location, geofencing
 * and activity-recognition clients, a StateMachineFactory, and the accelerometer reader. Every
 * provider here is a singleton, so each object is created at most once per component. The
 * acceleration sensor's batch size is derived here from the sample rate and batch window, and it
 * decides how many samples AccelerationSensor buffers before each upload.
 */
package app.di2

import android.app.Application
import android.hardware.SensorManager
import app.downsample.EventDownsampling
import app.events2.SleepModule
import app.events2.WakeUpModule
import app.sensor.AccelerationSensor
import state.StateMachineFactory
import app.tracking.TrackerConfig.TrackerDefaults
import time.TimeController
import com.google.android.gms.location.ActivityRecognition
import com.google.android.gms.location.ActivityRecognitionClient
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.GeofencingClient
import com.google.android.gms.location.LocationServices
import dagger.Module
import dagger.Provides
import javax.inject.Singleton
import tracker.events.EventUploader

@Module
class ServiceModule {
    @Provides
    @Singleton
    fun provideSleepModule(timeController: TimeController): SleepModule {
        return SleepModule(
            timeController = timeController,
            timeoutMillis = TrackerDefaults.timeoutMillis(),
            maxRetries = TrackerDefaults.maxRetries())
    }

    @Provides
    @Singleton
    fun provideWakeUpModule(
        timeController: TimeController
    ): WakeUpModule {
        return WakeUpModule(
            timeController = timeController,
            wakeUpInterval = TrackerDefaults.wakeUpInterval(),
            wakeUpWindow = TrackerDefaults.wakeUpWindow()
        )
    }

    @Provides
    @Singleton
    fun provideGeofencingClient(application: Application): GeofencingClient {
        return LocationServices.getGeofencingClient(application)
    }

    @Provides
    @Singleton
    fun provideStateMachineFactory(): StateMachineFactory {
        return StateMachineFactory()
    }

    @Provides
    @Singleton
    fun provideFusedLocationClient(
        application: Application
    ): FusedLocationProviderClient {
        return LocationServices.getFusedLocationProviderClient(application)
    }

    @Provides
    @Singleton
    fun provideActivityRecognitionClient(
        application: Application
    ): ActivityRecognitionClient {
        return ActivityRecognition.getClient(application)
    }

    @Provides
    @Singleton
    fun provideAccelerationSensor(
        sensorManager: SensorManager,
        eventDownsampling: EventDownsampling,
        eventProcessor: EventUploader,
        timeController: TimeController
    ): AccelerationSensor {
        // Capacity needed to hold one batch-window of samples at target sample-rate
        val samplesPerSecond = TrackerDefaults.sampleRate()
        // One sample lasts 1/rate seconds, so the count below equals window times rate; at 50 Hz
        // the interval is 0.02 s.
        val samplingIntervalSeconds = 1.0 / samplesPerSecond
        val windowSeconds = TrackerDefaults.batchWindow()
        // toInt truncates: a 0.5 s window at 3 Hz gives 1.5 samples and a capacity of 1, and a
        // window shorter than one interval gives 0, which makes AccelerationSensor flush on every
        // sample.
        val eventCount = (windowSeconds / samplingIntervalSeconds).toInt()

        return AccelerationSensor(
            sensorManager,
            eventDownsampling,
            eventProcessor,
            timeController,
            eventCount
        )
    }
}
