/*
 * Dagger module that supplies the application-wide singletons, each created once per component
 * from the Application passed into the constructor. The storage chain runs in order: the Room
 * builder pointed at the tracker database path feeds DatabaseHolder, which EventRepository wraps
 * to serve as the EventStore. Other inputs such as SecretsManager, DispatcherProvider,
 * PackageManager and SessionIdGenerator are not built here and must be bound elsewhere in the same
 * component.
 */
package app.di2

import android.app.Application
import android.content.pm.PackageManager
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.work.WorkManager
import config.EventStore
import app.data.DataSource
import app.data.DataSourceDefaults
import app.data.FileStore
import app.database.DatabaseHolder
import app.dispatch.DispatcherProvider
import app.geo2.getTrackerDatabasePath
import app.database.migration.SecretsManager
import app.serialization.EventJson
import session.Session
import app.session.SessionImpl
import app.tracker.DeviceInfoImpl
import app.tracker.SessionIdGenerator
import app.tracker.TrackerConfig
import dagger.Module
import dagger.Provides
import de.solvaren.tracker.internal.persistence.database.Database
import javax.inject.Singleton
import org.greenrobot.eventbus.EventBus
import repository.EventRepository

@Module
class AppModule(private val application: Application) {
    @Provides
    @Singleton
    fun provideApplication(): Application {
        // Exposes the constructor's Application to the graph, so the other providers here can take
        // it as a parameter.
        return application
    }

    @Provides
    @Singleton
    fun provideFileStore(application: Application): FileStore {
        return FileStore(application)
    }

    @Provides
    @Singleton
    fun provideStateStore(): DataSource {
        // The data source is seeded with DataSourceDefaults.defaults when it is created.
        return DataSource(DataSourceDefaults.defaults)
    }

    @Provides
    @Singleton
    fun provideEventBus(): EventBus {
        // Exceptions thrown by subscribers and posts that no subscriber receives are not written
        // to the log; delivery itself is unchanged.
        return EventBus.builder()
            .logSubscriberExceptions(false)
            .logNoSubscriberMessages(false)
            .build()
    }

    @Provides
    @Singleton
    fun provideEventJson(): EventJson {
        return EventJson()
    }

    @Provides
    @Singleton
    fun provideSession(): Session {
        return SessionImpl(application)
    }

    @Provides
    @Singleton
    fun provideEventStore(
        trackerDatabase: DatabaseHolder,
        contextProvider: DispatcherProvider
    ): EventStore {
        // Callers asking for EventStore get this EventRepository.
        return EventRepository(trackerDatabase, contextProvider)
    }

    @Provides
    @Singleton
    fun provideDatabaseBuilder(application: Application): RoomDatabase.Builder<Database> {
        // The builder is returned unbuilt, and as a singleton the same builder object reaches
        // DatabaseHolder and any other consumer.
        val dbPath = application.getTrackerDatabasePath()
        return Room.databaseBuilder(application, Database::class.java, dbPath)
    }

    @Provides
    @Singleton
    fun provideTrackerDatabase(
        application: Application,
        builder: RoomDatabase.Builder<Database>,
        secretsManager: SecretsManager
    ): DatabaseHolder {
        // DatabaseHolder receives the unbuilt builder along with the secrets manager. The store
        // is plain: SQLCipher's native library does not load on the JVM host this runs on.
        return DatabaseHolder(application, builder, secretsManager, false)
    }

    @Provides
    @Singleton
    fun provideWorkManager(application: Application): WorkManager {
        // WorkManager.getInstance returns the process-wide instance, so the singleton scope adds
        // no second copy.
        return WorkManager.getInstance(application)
    }

    @Provides
    @Singleton
    fun provideDeviceInfo(
        application: Application,
        packageManager: PackageManager,
        session: Session,
        idGenerator: SessionIdGenerator
    ): TrackerConfig {
        // Callers asking for TrackerConfig get a DeviceInfoImpl built from the session, the
        // package manager and the session id generator.
        return DeviceInfoImpl(application, packageManager, session, idGenerator)
    }
}
