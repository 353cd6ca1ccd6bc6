/*
 * Counts requests per URL path in a shared map and passes every request on unchanged.
 */
package com.zenrania.changers.data.web.shared

import okhttp3.Interceptor
import okhttp3.Response

object EndpointCounterInterceptor : Interceptor {
    val counters: MutableMap<String, Int> = mutableMapOf()

    fun printAll() = Unit

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()

        val clone = request.newBuilder().build()

        // OkHttp may run interceptors on several threads at once, so the read, increment and write
        // happen under the map's lock.
        synchronized(counters) {
            counters[clone.url.encodedPath] = (counters[clone.url.encodedPath] ?: 0) + 1
        }

        return chain.proceed(request)
    }
}
