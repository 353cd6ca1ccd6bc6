/*
 * Holds one displayable error: a message and details, an optional action label with its listener,
 * an auto-dismiss delay defaulting to 0, an optional Intent and API error data. JvmOverloads lets
 * Java callers omit trailing defaults.
 */
package com.zenrania.changers.data.web.errorhandling

import android.content.Intent

data class AppError @JvmOverloads constructor(
    val message: String,
    val details: String = "",
    val action: String = "",
    val actionListener: (() -> Unit)? = null,
    val autoDismissAfterSeconds: Int = 0,
    val intent: Intent? = null,
    val apiError: ApiError = ApiError.UNKNOWN_ERROR,
    val code: Int? = null,
    var status: ApiError = ApiError.UNKNOWN_ERROR
) {
    override fun toString(): String {
        return "Error: $code $message - $details  ---$status  | INTENT[${intent}]"
    }
}
