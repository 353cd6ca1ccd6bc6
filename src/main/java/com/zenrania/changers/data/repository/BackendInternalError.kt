/*
 * Exception for a server error, naming the status code and the request's encoded URL path.
 */
package com.zenrania.changers.data.repository

import retrofit2.Call

class BackendInternalError(errorCode: Int, call: Call<*>) :
    Exception("Internal server error: $errorCode on url ${call.request().url.encodedPath}")
