/*
 * Builds a Retrofit instance whose OkHttp client stamps every request with locale, time zone, app,
 * device and agent headers and sends it to the configured endpoint. Callers chain the with*
 * setters and then call build(context). Requests pass through the header interceptor first, then
 * the optional debug interceptors, then caller-added interceptors, and finally backendInterceptor,
 * which may swap the host. The header interceptor reads the builder's fields on each request, so a
 * with* call made after build still changes the headers of a client that is already built.
 */
package com.zenrania.changers.data.web.shared

import android.content.Context

import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit

import okhttp3.Cache
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The setting: with the system property changers.backend set (e.g. http://127.0.0.1:8080, the replacement
 * server's base URL), a URL of the code's hosts goes to that server instead; unset, the code's own URL stands.
 */
fun toBackend(url: HttpUrl): HttpUrl = System.getProperty("changers.backend")?.toHttpUrlOrNull()
    ?.let { url.newBuilder().scheme(it.scheme).host(it.host).port(it.port).build() } ?: url

/**
 * Applies the setting (toBackend) on every request: the OkHttp clients of WebClientBuilder, FitbitApi and MisfitApi add it.
 */
val backendInterceptor = Interceptor { chain -> chain.proceed(chain.request().let { it.newBuilder().url(toBackend(it.url)).build() }) }

/**
 * endpoint becomes the Retrofit base URL, and Retrofit rejects one whose path does not end in '/'.
 */
class WebClientBuilder(private val endpoint: String) {

    private var xApp: String? = null
    private var deviceId: String? = null
    private var includeDebugInterceptors: Boolean = false
    private var locale: Locale = Locale.GERMANY
    /**
     * This default is captured when the builder is constructed and is sent as X-Agent.
     */
    private var agent: String? = System.getProperty("http.agent")
    private var timeZone: TimeZone? = TimeZone.getDefault()
    /**
     * This list is walked only inside build, so interceptors added afterwards never reach a client
     * that is already built.
     */
    private val interceptors = mutableListOf<Interceptor>()

    fun withXAgent(agent: String): WebClientBuilder {
        this.agent = agent
        return this
    }

    fun withLocale(locale: Locale): WebClientBuilder {
        this.locale = locale
        return this
    }

    fun withTimeZone(timeZone: TimeZone): WebClientBuilder {
        this.timeZone = timeZone
        return this
    }

    fun withInterceptor(interceptor: Interceptor): WebClientBuilder {
        this.interceptors.add(interceptor)
        return this
    }

    fun withDebugInterceptors(includeDebugInterceptors: Boolean = true): WebClientBuilder {
        this.includeDebugInterceptors = includeDebugInterceptors
        return this
    }

    fun withDeviceId(deviceId: String?): WebClientBuilder {
        this.deviceId = deviceId
        return this
    }

    fun withXApp(xApp: String?): WebClientBuilder {
        this.xApp = xApp
        return this
    }

    fun build(context: Context): Retrofit {
        val clientBuilder = OkHttpClient.Builder()
            .addInterceptor(object : Interceptor {
                override
                fun intercept(chain: Interceptor.Chain): Response {
                    // With Locale.GERMANY, language is "de" and country becomes "de", giving
                    // "de-de,de,en". A locale without a country, such as Locale("fr"), gives
                    // "fr,en".
                    val language = locale.language
                    val country = locale.country.lowercase(locale)
                    val languages = if (country.isEmpty()) "$language,en" else "$language-$country,$language,en"

                    val requestBuilder = chain.request().newBuilder()
                    requestBuilder.addHeader("Accept-Language", languages)

                    timeZone?.let {
                        requestBuilder.addHeader("x-timezone", it.id)
                    }

                    // Null and blank values are both skipped. The !! is needed because a mutable
                    // property cannot be smart-cast after the check.
                    if(!xApp.isNullOrBlank()) {
                        requestBuilder.addHeader("x-app", xApp!!)
                    }

                    deviceId?.let {
                        requestBuilder.addHeader("X-Device", it)
                    }

                    agent?.let {
                        requestBuilder.addHeader("X-Agent", it)
                    }

                    // User-Agent is read fresh from the system property on each request,
                    // separately from the agent field. addHeader appends rather than replaces, so
                    // an existing User-Agent is kept alongside this one.
                    System.getProperty("http.agent")?.let {
                        requestBuilder.addHeader("User-Agent", it)
                    }

                    return chain.proceed(requestBuilder.build())
                }
            })

        // Because these run before backendInterceptor, the logged and curl-printed URLs show the
        // host from before any rewrite.
        if (includeDebugInterceptors) {
            clientBuilder.addInterceptor(HttpLoggingInterceptor().apply {
                level = HttpLoggingInterceptor.Level.BODY
            })
            clientBuilder.addInterceptor(MyCurlInterceptor)
            clientBuilder.addInterceptor(EndpointCounterInterceptor)
        }

        // Caller interceptors run in the order they were added. Like the debug interceptors, they
        // also see the URL before the backend rewrite.
        interceptors.forEach {
            clientBuilder.addInterceptor(it)
        }
        // The setting (toBackend) is read on every request, after the other interceptors.
        clientBuilder.addInterceptor(backendInterceptor)

        // Cached responses are stored in context.cacheDir, up to 5 MB.
        clientBuilder
            .cache(
                Cache(
                    context.cacheDir,
                    5 * 1024 * 1024 // 5 MB
                )
            )
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(1, TimeUnit.MINUTES)
            .writeTimeout(1, TimeUnit.MINUTES)

        val client = clientBuilder.build()

        // Retrofit hands every request and response body to this Gson instance for conversion.
        val gson = gsonWithTypeAdapters()
        return Retrofit.Builder()
            .baseUrl(endpoint)
            .addConverterFactory(GsonConverterFactory.create(gson))
            .client(client)
            .build()
    }
}
