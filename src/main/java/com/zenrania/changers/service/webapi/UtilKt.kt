/*
 * Inspects a failed response's error body for statuses that need an app-wide reaction and records
 * them in shared preferences.
 */
@file:JvmName("UtilKt")

package com.zenrania.changers.service.webapi

import com.zenrania.changers.app.App
import com.zenrania.changers.data.web.errorhandling.ApiError
import com.zenrania.changers.data.web.shared.ResponseData
import com.zenrania.changers.presentation.login.Authenticator
import com.zenrania.changers.service.webapi.tracking.TrackingApi
import retrofit2.Response

// Reacts to fatal API errors: outdated app version or invalid user token.
fun <T> handleFatals(response: Response<ResponseData<T>>?, trackingApi: TrackingApi) {
    // The converter comes from the tracking API's Retrofit instance, so the error body is parsed
    // with that client's converter setup.
    val converter = trackingApi.retrofit
        .responseBodyConverter<ResponseData<Object>>(ResponseData::class.java, arrayOf<Annotation>())
    // A null response, a missing error body or a conversion failure throws here and is swallowed
    // below, leaving all state unchanged.
    try {
        val rawErrorMessage = converter.convert(response!!.errorBody()!!)!!

        if (rawErrorMessage.status == ApiError.UNSUPPORTED_APP_VERSION) {
            App.prefs().versionNeedingUpgrade = 6918
        } else if (rawErrorMessage.status == ApiError.INVALID_USER_TOKEN) {
            // Once this flag is set, tokenIsValid returns false, so later withAuth calls fail
            // before sending.
            App.prefs().isAuthenticationTokenInvalid = true
            Authenticator.invalidateToken()
        }
    } catch (ignored: Exception) {
    }
}
