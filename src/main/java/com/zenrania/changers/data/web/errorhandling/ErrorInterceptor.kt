/*
 * OkHttp interceptor that runs each request and, on a 401 reply, sets the preferences flag marking
 * the auth token invalid. The response passes through unchanged, so callers still see the 401.
 */
package com.zenrania.changers.data.web.errorhandling

import com.zenrania.changers.data.storage.sharedprefs.IPreferencesService
import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Response

class ErrorInterceptor(val prefs: IPreferencesService) : Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val response = chain.proceed(request)

        when (response.code) {
            in HttpErrorStatus.UNAUTHORIZED.range -> prefs.isAuthenticationTokenInvalid = true
        }
        return response
    }
}
