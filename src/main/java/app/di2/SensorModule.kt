package app.di2

import app.network2.TrackerApi
import dagger.Module
import dagger.Provides
import javax.inject.Singleton
import okhttp3.OkHttpClient
import retrofit2.Retrofit

/**
 * The client of the tracker backend, which receives the event batches.
 */
@Module
class SensorModule {
    @Provides
    @Singleton
    fun provideTrackerApi(): TrackerApi =
        Retrofit.Builder()
            .baseUrl(System.getProperty(BASE_URL_PROPERTY) ?: BASE_URL)
            .client(OkHttpClient())
            .build()
            .create(TrackerApi::class.java)

    companion object {
        const val BASE_URL = "https://tracker.solvaren.example/api/"

        /**
         * A system property that, when set, replaces BASE_URL (e.g. to reach a local server).
         */
        const val BASE_URL_PROPERTY = "solvaren.tracker.url"
    }
}
