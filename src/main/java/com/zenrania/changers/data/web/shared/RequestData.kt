/*
 * Wraps a request body so that it serializes as a JSON object under data.
 */
package com.zenrania.changers.data.web.shared

import com.google.gson.annotations.SerializedName

data class RequestData<out T>(
    @SerializedName("data") val data: T
)
