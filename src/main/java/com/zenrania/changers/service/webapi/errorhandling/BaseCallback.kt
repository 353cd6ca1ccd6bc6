/*
 * Adapts Retrofit callbacks for endpoints that wrap results in a ResponseData envelope. A response
 * passes only when both the HTTP status and the envelope report success, and its data goes to
 * onSuccess. Any other response is turned into an AppError and offered to onError, and it is
 * reported when the subclass does not handle it. Transport failures are re-enqueued on cloned
 * calls with a growing delay, and after the retry limit they go to onConnectionError or are
 * reported. The retries counter lives in the callback instance, so every retry enqueued with this
 * callback shares it.
 */
package com.zenrania.changers.service.webapi.errorhandling

import android.os.Bundle
import android.util.Log

import com.zenrania.changers.app.App
import com.zenrania.changers.data.web.errorhandling.ApiError
import com.zenrania.changers.data.web.errorhandling.AppError
import com.zenrania.changers.data.web.shared.gsonWithTypeAdapters
import com.zenrania.changers.data.web.shared.ResponseData
import com.zenrania.changers.service.error.ErrorReportService
import com.zenrania.changers.service.webapi.WebClient
import com.zenrania.commonclient.shared.Logger
import com.google.gson.reflect.TypeToken

import java.util.concurrent.TimeUnit

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit

abstract class BaseCallback<T> : Callback<ResponseData<T>> {

    /**
     * Only ever incremented, never reset, so reusing one callback instance for a later call starts
     * from the earlier count.
     */
    private var retries = 0
    private val MIN_DELAY_SECONDS = 1L
    private val MAX_DELAY_SECONDS = 5L

    final override fun onResponse(call: Call<ResponseData<T>>,
                                  response: Response<ResponseData<T>>) {
        val responseData: ResponseData<T>? = response.body()
        var apiError: ApiError? = null
        var error: AppError? = null

        // A 2xx whose envelope flags failure still takes the error path, reusing the already
        // parsed body.
        if (response.isSuccessful && responseData?.isSuccessful == true) {
            onSuccess(responseData.data)
        } else {
            // A Call runs only once, so the retry closure given to ErrorFactory enqueues a clone
            // with this same callback.
            val failedCall = call.clone()
            val callRetry: () -> Unit = {
                failedCall.enqueue(this)
            }

            val bundle = Bundle()

            bundle.putString("Http code", response.code().toString())
            bundle.putString("Url", failedCall.request().url.toString())

            var errorResponseData: ResponseData<*>? = null

            try {
                val gson = gsonWithTypeAdapters()
                val type = object : TypeToken<ResponseData<*>>() {}.type
                // The parsed body is used when present; otherwise the error body is read as a
                // generic envelope.
                errorResponseData = responseData ?: gson.fromJson(response.errorBody()?.charStream(), type)
                val errorCode = null
                bundle.putString("Uncaught backend exception code:", errorCode.toString())
                try {
                    // A failure mapping details is logged and swallowed, leaving apiError null so
                    // the status alone drives the error.
                    errorResponseData?.details?.let {
                        apiError = ApiError.fromCode(it)
                    }

                } catch (e: Exception) {
                    Logger.e(BaseCallback::class.simpleName, e)
                }
                errorResponseData?.status?.let {
                    Logger.logIfDebug(BaseCallback::class.simpleName, "API error catched now: $it")
                    // The detailed apiError is preferred over the status, and a null from
                    // ErrorFactory falls back to the generic HTTP error.
                    error = ErrorFactory.fromApiError(apiError ?: it, call, callRetry) ?: errorFrom(response, call)
                }
                        ?: let { error = errorFrom(response, call) }
                // The status is copied even onto the generic fallback error.
                errorResponseData?.status?.let { error?.status = it }
                Logger.logIfDebug(BaseCallback::class.simpleName, "ResponseData.status: ${errorResponseData?.status ?: apiError}")
                Logger.logIfDebug(BaseCallback::class.simpleName, "API error catched: ${apiError}")
                Logger.logIfDebug(BaseCallback::class.simpleName, "Error catched: ${error}")
            } catch (e: Throwable) {
                Logger.e(e)
                // Any throw during parsing lands here, and the error is rebuilt from apiError if
                // it was mapped before the throw.
                error = (apiError?.let { ErrorFactory.unknownError(it, call) }
                        ?: errorFrom(response, call))
            }

            if (apiError == ApiError.UNSUPPORTED_APP_VERSION) {
                App.prefs().versionNeedingUpgrade = 6918
            }

            // True from onError suppresses reporting. A known apiError is reported as a fresh
            // error built without the retry closure.
            if (!onError(error!!, response.code())) {
                apiError?.let { ErrorReportService.report(ErrorFactory.fromApiError(apiError!!, call)) }
                        ?: ErrorReportService.report(error!!)
            }
        }
    }

    private fun errorFrom(response: Response<ResponseData<T>>, call: Call<ResponseData<T>>): AppError {
        return AppError("Http status code: ${response.code()} from ${call.request().method} ${call.request().url}")
    }

    // IWebApi hands a null call when the auth token is invalid: no request was built, so there is none to retry.
    final override fun onFailure(call: Call<ResponseData<T>>?, t: Throwable) {
        Logger.e(Log.getStackTraceString(t))
        val failedCall = call?.clone()
        // Pre-increment: the first failure gives 1 and the second gives 2, so both retry, and the
        // third (3 > 2) gives up.
        if (++retries <= MAX_RETRIES && failedCall != null) {
            GlobalScope.launch {
                delay(retryDelay(retries))
                failedCall.enqueue(this@BaseCallback)
            }
        } else {
            if (!onConnectionError()) {
                reportConnectionError()
            }
        }
    }

    private fun retryDelay(retries: Int): Long {
       // Linear backoff: retry 1 waits 1000 ms and retry 2 waits 2000 ms.
       return TimeUnit.SECONDS.toMillis(retries.times(MIN_DELAY_SECONDS))
    }

    private fun reportConnectionError() {
        ErrorReportService.report(ErrorFactory.connectionError())
    }

    abstract fun onSuccess(result: T)
    /**
     * Return true to take over handling and skip the default connection-error report.
     */
    open fun onConnectionError(): Boolean { return false }
    open fun onError(error: AppError?, httpStatusCode: Int): Boolean { return false }

    companion object {
        private val retrofitInstance: Retrofit by lazy {
            WebClient.forSst
        }
        private const val MAX_RETRIES = 2
    }

}
