/*
 * Describes a JSON response body read through Gson: the payload sits in data, and isSuccessful
 * treats the call as successful when either the success flag or the status field says so.
 */
package com.zenrania.changers.data.web.shared

import com.zenrania.changers.data.web.errorhandling.ApiError
import com.google.gson.annotations.SerializedName

data class ResponseData<DataType>(

    @SerializedName("success")
    private val success: Boolean? = false,

    @SerializedName("data")
    val data: DataType,

    @SerializedName("status")
    val status: ApiError? = null,

    @SerializedName("_details")
    val details: Int? = null,

    val currentPage: Int? = null,
    val from: Int? = null,
    val lastPage: Int? = null,
    val nextPageUrl: String? = null,
    val path: String? = null,
    val perPage: Int? = null,
    val prevPageUrl: String? = null,
    val to: Int? = null,
    val total: Int? = null
) {
    /**
     * The elvis binds tighter than ||, so this is (success ?: false) || status ==
     * ApiError.SUCCESS; a null success counts as false.
     */
    val isSuccessful: Boolean
        get() = success ?: false || status == ApiError.SUCCESS

    @JvmName("isSuccessfulCall")
    fun isSuccessful(): Boolean = isSuccessful
}
