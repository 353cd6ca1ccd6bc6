/*
 * Carries the API's list of errors reported against the email field.
 */
package com.zenrania.changers.data.web.user

import com.zenrania.changers.data.web.errorhandling.ApiError
import com.google.gson.annotations.SerializedName

data class Details(
    @SerializedName("email")
    val email: List<ApiError> = emptyList()
)
