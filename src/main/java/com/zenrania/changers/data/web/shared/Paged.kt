/*
 * Generic page wrapper around a payload of type T. Only data is required; the other fields default
 * to null.
 */
package com.zenrania.changers.data.web.shared

data class Paged<T>(
    val currentPage: Int? = null,
    val from: Int? = null,
    val lastPage: Int? = null,
    val nextPageUrl: String? = null,
    val path: String? = null,
    val perPage: Int? = null,
    val prevPageUrl: String? = null,
    val to: Int? = null,
    val total: Int? = null,
    val data: T
)
