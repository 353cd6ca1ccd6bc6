/*
 * Builds an HTTP Authorization header value by putting Bearer before a token.
 */
package com.zenrania.changers.data.web.shared

import java.util.Locale

fun authHeaderFrom(token: String) = String.format(
    Locale.US,
    "Bearer %s",
    token
)

@JvmName("authHeaderFromToken")
fun String.authHeaderFrom() = authHeaderFrom(this)
