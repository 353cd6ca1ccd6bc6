/*
 * Base for Retrofit API wrappers that turns failed responses into typed domain exceptions. A
 * subclass supplies the generated service. On failure, exceptionFrom parses the error body with
 * this Retrofit instance's converter into a ResponseData and reads its status as an ApiError. A
 * when-table maps that status to a specific exception. Statuses with no mapping fall back to
 * UnknownException, which carries the HTTP code and the call.
 */
package com.zenrania.changers.data.web.activity

import com.zenrania.changers.data.repository.AppDeprecatedException
import com.zenrania.changers.data.repository.AppVersionException
import com.zenrania.changers.data.repository.BackendInternalError
import com.zenrania.changers.data.repository.UnknownException
import com.zenrania.changers.data.web.errorhandling.ActivityLimitExceeded
import com.zenrania.changers.data.web.errorhandling.ApiError
import com.zenrania.changers.data.web.errorhandling.AuthTokenExpiredException
import com.zenrania.changers.data.web.errorhandling.DailyCategoryLimitExceeded
import com.zenrania.changers.data.web.errorhandling.DistanceQuotaExceeded
import com.zenrania.changers.data.web.errorhandling.EntryNonExistant
import com.zenrania.changers.data.web.errorhandling.ThirdPartAlreadyInUseException
import com.zenrania.changers.data.web.errorhandling.TooManyRequestsException
import com.zenrania.changers.data.web.shared.ResponseData
import com.zenrania.changers.domain.model.tracking.TrackingSource
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Converter
import retrofit2.Response
import retrofit2.Retrofit

abstract class WebApi<T>(val retrofit: Retrofit) {

    protected abstract val service: T

    /**
     * Lets subclasses write response.exceptionFrom(call). The JvmName is needed because this
     * extension otherwise compiles to the same JVM signature as the two-argument member overload
     * below.
     */
    @JvmName("exceptionFromResponse")
    fun Response<*>.exceptionFrom(call: Call<*>): Throwable = exceptionFrom(this, call)

    /**
     * A null body, a parsed body whose status is null, or any conversion error all become
     * UNKNOWN_ERROR, so the mapping below always receives a non-null ApiError.
     */
    private fun convert(errorBody: ResponseBody?): ApiError {
        return try {
            (errorBody?.let {
                // The converter comes from whatever converter factory this Retrofit was built
                // with, requested for ResponseData with no annotations.
                val converter: Converter<ResponseBody, ResponseData<*>> = retrofit
                    .responseBodyConverter(ResponseData::class.java, arrayOfNulls<Annotation>(0))
                converter.convert(it)?.status
            } ?: ApiError.UNKNOWN_ERROR)

        } catch (t: Throwable) {
            t.printStackTrace()
            ApiError.UNKNOWN_ERROR
        }
    }


    /**
     * Returns null for any status not listed here, including UNKNOWN_ERROR, so each caller picks
     * its own fallback.
     */
    fun exceptionFrom(errorBody: ResponseBody?, call: Call<*>): Throwable? {
        val apiError = convert(errorBody)

        return when (apiError) {
            ApiError.ENTRY_TIMEFRAME_DAILY -> ActivityLimitExceeded(ActivityLimitExceeded.Timeframe.DAY)
            ApiError.ENTRY_TIMEFRAME_WEEKLY -> ActivityLimitExceeded(ActivityLimitExceeded.Timeframe.WEEK)
            ApiError.ENTRY_TIMEFRAME_MONTHLY -> ActivityLimitExceeded(ActivityLimitExceeded.Timeframe.MONTH)
            ApiError.ENTRY_TIMEFRAME_YEARLY -> ActivityLimitExceeded(ActivityLimitExceeded.Timeframe.YEAR)
            ApiError.ENTRY_CATEGORY_DAILY_MAXIMUM -> DailyCategoryLimitExceeded()
            ApiError.ENTRY_NONEXISTENT -> EntryNonExistant()
            // This is the only mapped exception that keeps the ApiError itself.
            ApiError.TOO_MANY_REQUESTS -> TooManyRequestsException(apiError)
            ApiError.UNSUPPORTED_APP_VERSION -> AppVersionException()
            ApiError.APP_DEPRECATED -> AppDeprecatedException()
            // An invalid user agent is reported the same way as an unsupported app version.
            ApiError.INVALID_USER_AGENT -> AppVersionException()
            ApiError.FITBIT_USER_ALREADY_IN_USE -> ThirdPartAlreadyInUseException(TrackingSource.FITBIT)
            ApiError.MISFIT_USER_ALREADY_IN_USE -> ThirdPartAlreadyInUseException(TrackingSource.MISFIT)
            ApiError.GARMIN_USER_ALREADY_IN_USE -> ThirdPartAlreadyInUseException(TrackingSource.GARMIN)
            // The backend's own error code is passed, not the HTTP status, together with the
            // failing call.
            ApiError.INTERNAL_SERVER_ERROR -> BackendInternalError(ApiError.INTERNAL_SERVER_ERROR.code, call)
            // Invalid token and permission denied both surface as AuthTokenExpiredException, so
            // callers handle them identically.
            ApiError.INVALID_USER_TOKEN -> AuthTokenExpiredException()
            ApiError.PERMISSION_DENIED -> AuthTokenExpiredException()
            ApiError.DISTANCE_QUOTA_EXCEEDED -> DistanceQuotaExceeded()
            else -> null
        }
    }

    fun exceptionFrom(response: Response<*>, call: Call<*>): Throwable {
        // For example, a 404 whose body cannot be parsed yields UnknownException(404, call).
        return exceptionFrom(response.errorBody(), call) ?: UnknownException(response.code(), call)
    }

}
