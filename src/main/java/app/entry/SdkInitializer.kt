/*
 * Holds the single Dagger component for the process: init builds it once from the Application and
 * fresh module instances, later init calls return early, and getComponent throws
 * IllegalStateException until init has run.
 */
package app.entry

import android.app.Application
import app.di.AppComponent
import app.di.DaggerAppComponent
import app.di2.AppModule
import app.di2.CoreModule
import app.di2.ServiceModule
import app.di2.SensorModule
import app.di2.StorageModule

object SdkInitializer {
    private lateinit var component: AppComponent

    private var initialized = false

    @JvmStatic
    fun init(application: Application) {
        if (initialized) {
            return
        }
        // Only AppModule takes the Application; the other modules are constructed without
        // arguments.
        component = DaggerAppComponent.builder()
            .appModule(AppModule(application))
            .networkModule(ServiceModule())
            .dataModule(CoreModule())
            .sensorModule(SensorModule())
            .storageModule(StorageModule())
            .build()
        initialized = true
    }

    @JvmStatic
    fun getComponent(): AppComponent {
        if (!this::component.isInitialized) {
            throw IllegalStateException("The SDK must be initialized first!")
        }
        return component
    }
}
