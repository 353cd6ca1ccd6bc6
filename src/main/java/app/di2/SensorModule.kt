package app.di2

import app.network2.TrackerApi
import dagger.Module
import dagger.Provides
import javax.inject.Singleton
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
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
            .baseUrl(baseUrl())
            .client(OkHttpClient())
            .build()
            .create(TrackerApi::class.java)

    /**
     * With the system property changers.backend set (the replacement server's base URL, the app's
     * setting for all its hosts), the upload goes to that server instead of BASE_URL's host.
     */
    private fun baseUrl(): HttpUrl {
        val url = BASE_URL.toHttpUrl()
        return System.getProperty(BACKEND_PROPERTY)?.toHttpUrlOrNull()
            ?.let { url.newBuilder().scheme(it.scheme).host(it.host).port(it.port).build() } ?: url
    }

    companion object {
        const val BASE_URL = "https://tracker.solvaren.example/api/"
        const val BACKEND_PROPERTY = "changers.backend"
    }
}
