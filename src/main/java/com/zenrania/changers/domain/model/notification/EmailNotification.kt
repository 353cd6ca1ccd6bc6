/*
 * Records whether one email notification type is enabled on a given channel.
 */
package com.zenrania.changers.domain.model.notification

data class EmailNotification(
    val enabled: Boolean,
    val type: String,
    val channel: String,
)
