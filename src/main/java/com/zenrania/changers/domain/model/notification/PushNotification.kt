/*
 * A push setting: whether a given type on a given channel is enabled.
 */
package com.zenrania.changers.domain.model.notification

data class PushNotification(
    val enabled: Boolean,
    val type: String,
    val channel: String
)
