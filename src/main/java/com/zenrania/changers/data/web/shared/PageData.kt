/*
 * Pagination metadata for a response. Every field is nullable, so missing keys show up as null.
 */
package com.zenrania.changers.data.web.shared

import com.google.gson.annotations.SerializedName

data class PageData(
    @SerializedName("start") val start: Int?,
    @SerializedName("end") val end: Int?,
    @SerializedName("limit") val limit: Int?,
    @SerializedName("total") val total: Int?
)
