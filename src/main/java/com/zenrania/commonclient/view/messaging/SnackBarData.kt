package com.zenrania.commonclient.view.messaging

import android.view.View

/**
 * A message for a snack bar: title, optional details, an optional action and its severity.
 */
data class SnackBarData(
    val message: String,
    val details: String = "",
    val action: CharSequence? = null,
    val actionListener: ((View) -> Unit)? = null,
    val severity: MessageSeverity = MessageSeverity.INFO
)
