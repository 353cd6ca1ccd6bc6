/*
 * Builds the Retrofit client for an implementing API and sends authenticated requests only after a
 * token check. Each withAuth overload checks the token with tokenIsValid on the main thread. A
 * valid token is turned into a bearer header by headerFrom and passed as the first argument to the
 * request factory, whose call is then enqueued with the caller's callback. An invalid token logs
 * the request name and fails the callback with InvalidAuthTokenException instead of sending. The
 * two- and three-argument overloads first read the token through authToken on the IO dispatcher.
 */
package com.zenrania.changers.service.webapi

import com.zenrania.changers.app.App
import com.zenrania.changers.data.web.errorhandling.ErrorInterceptor
import com.zenrania.changers.data.web.shared.WebClientBuilder
import com.zenrania.commonclient.shared.Logger
import com.zenrania.commonclient.shared.Utils
import java.util.TimeZone
import kotlin.reflect.jvm.reflect
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Retrofit

interface IWebApi {
    /**
     * Uses endpoint() as the base URL, so each implementation gets a client for its own backend,
     * with device, agent, locale and time zone values taken from App at call time.
     */
    fun newRetrofitClient(): Retrofit {
        return WebClientBuilder(endpoint())
            .withDeviceId(App.deviceId)
            .withXAgent(App.xAgent())
            .withXApp("psd")
            .withDebugInterceptors(false)
            .withInterceptor(ErrorInterceptor(App.prefs()))
            .withLocale(Utils.getCurrentLocale(App.context()))
            .withTimeZone(TimeZone.getDefault())
            .build(App.context())

    }

    /**
     * Handed to Callback.onFailure, with a null Call, when a request is skipped because the token
     * is invalid.
     */
    class InvalidAuthTokenException: Exception()

    fun endpoint(): String

    fun authToken(): String?

    fun reloadRetrofit()

    // Sends the call with the given token as bearer header, or fails the callback if the token is invalid.
    fun <T> withAuth(token: String, callback: Callback<T>, f: (String) -> Call<T>) {
        // Runs on the main dispatcher, so both the token check and the callback's failure path
        // happen on the main thread.
        GlobalScope.launch(Dispatchers.Main) {
            if (tokenIsValid(token)) {
                f(headerFrom(token)).enqueue(callback)
            } else {
                val functionName = try {
                    // Reflection on the lambda may return null or throw; either way the log line
                    // falls back to "unknown".
                    f.reflect()?.name ?: "unknown"
                } catch (ex: Throwable) {
                    "unknown"
                }
                Logger.logIfDebug(IWebApi::class.simpleName,"Not sending request ${functionName}. Auth token is invalid.")
                callback.onFailure(null, InvalidAuthTokenException())
            }
        }
    }

    // Reads the auth token off the main thread, then sends the call on the main thread.
    fun <T, Z> withAuth(callback: Callback<T>, z: Z, f: (String, Z) -> Call<T>) {
        GlobalScope.launch(Dispatchers.IO) {
            val token = authToken()
            GlobalScope.launch(Dispatchers.Main) {
                if (tokenIsValid(token)) {
                    // The non-null assertion holds because tokenIsValid returns false for a null
                    // token.
                    f(headerFrom(token!!), z).enqueue(callback)
                } else {
                    val functionName = try {
                        f.reflect()?.name ?: "unknown"
                    } catch (ex: Throwable) {
                        "unknown"
                    }
                    Logger.logIfDebug(IWebApi::class.simpleName,"Not sending request ${functionName}. Auth token is invalid.")
                    callback.onFailure(null, InvalidAuthTokenException())
                }
            }
        }
    }

    /**
     * Works like the two-argument overload, with a second extra argument forwarded to f after the
     * header.
     */
    fun <T, Y, Z> withAuth(callback: Callback<T>, y: Y, z: Z, f: (String, Y, Z) -> Call<T>) {
        GlobalScope.launch(Dispatchers.IO) {
            val token = authToken()
            GlobalScope.launch(Dispatchers.Main) {
                if (tokenIsValid(token)) {
                    f(headerFrom(token!!), y, z).enqueue(callback)
                } else {
                    val functionName = try {
                        f.reflect()?.name ?: "unknown"
                    } catch (ex: Throwable) {
                        "unknown"
                    }
                    Logger.logIfDebug(IWebApi::class.simpleName,"Not sending request ${functionName}. Auth token is invalid.")
                    callback.onFailure(null, InvalidAuthTokenException())
                }
            }
        }
    }
}
