/*
 * Supplies time and location-receiver objects: every injection gets a new LocationServiceReceiver,
 * while one TimeController wrapping SystemTimeSource.getInstance() is shared across the component.
 */
package app.di2

import app.events.LocationServiceReceiver
import app.time.SystemTimeSource
import time.TimeController
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
class CoreModule {
    @Provides
    fun provideLocationServiceReceiver(): LocationServiceReceiver {
        return LocationServiceReceiver()
    }

    @Provides
    @Singleton
    fun provideTimeController(): TimeController {
        return TimeController(SystemTimeSource.getInstance());
    }
}
