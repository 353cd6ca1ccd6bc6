/*
 * Exception for an unrecognised failure, carrying the originating call plus either a parsed API
 * error or an HTTP status code; whichever constructor is used, the other field stays null.
 */
package com.zenrania.changers.data.repository

import com.zenrania.changers.data.web.errorhandling.ApiError
import retrofit2.Call

class UnknownException : Exception {
    var apiError: ApiError? = null
    var httpError: Int? = null
    val call: Call<*>

    constructor(apiError: ApiError, call: Call<*>) : super("Api error $apiError on ${call.request().url}") {
        this.apiError = apiError
        this.call = call
    }

    constructor(errorCode: Int, call: Call<*>) : super("Http error $errorCode on ${call.request().url}") {
        this.httpError = errorCode
        this.call = call
    }
}
