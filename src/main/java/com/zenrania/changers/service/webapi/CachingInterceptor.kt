package com.zenrania.changers.service.webapi

import com.zenrania.changers.app.App
import com.zenrania.changers.view.shared.isConnected
import okhttp3.CacheControl
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Without a network connection, requests are answered from the client's HTTP cache (a cache
 * miss fails with 504); with one, they go to the network as usual.
 */
object CachingInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        return if (isConnected(App.context())) {
            chain.proceed(request)
        } else {
            chain.proceed(request.newBuilder().cacheControl(CacheControl.FORCE_CACHE).build())
        }
    }
}
