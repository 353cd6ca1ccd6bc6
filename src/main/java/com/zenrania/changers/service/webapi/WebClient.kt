/*
 * Holds one shared Retrofit client per backend, each built lazily on first access and reused
 * afterwards. The clients use the same device, agent, locale and error-interceptor setup as
 * IWebApi's client, and also add CachingInterceptor.
 */
package com.zenrania.changers.service.webapi

import com.zenrania.changers.app.App
import com.zenrania.changers.data.web.errorhandling.ErrorInterceptor
import com.zenrania.changers.data.web.shared.WebClientBuilder
import com.zenrania.commonclient.shared.Utils
import java.util.TimeZone
import retrofit2.Retrofit

object WebClient {

    /**
     * Reads the App context, preferences, locale and default time zone when called, so each client
     * keeps the values current at its first access.
     */
    private fun newClient(baseUrl: String): Retrofit {
        return WebClientBuilder(baseUrl)
            .withDeviceId(App.deviceId)
            .withXAgent(App.xAgent())
            .withXApp("psd")
            .withInterceptor(CachingInterceptor)
            .withDebugInterceptors(false)
            .withInterceptor(ErrorInterceptor(App.prefs()))
            .withLocale(Utils.getCurrentLocale(App.context()))
            .withTimeZone(TimeZone.getDefault())
            .build(App.context())
    }

    /**
     * Kotlin's lazy is synchronized by default, so concurrent first accesses still build only one
     * client.
     */
    val forSst: Retrofit by lazy { newClient("https://sst.backend.example/api/") }

    val forActivity: Retrofit by lazy { newClient("https://activity.backend.example/api/") }

    val forRewards: Retrofit by lazy { newClient("https://api.rewards.example/api/v1/") }
}
