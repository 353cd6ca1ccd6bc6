/*
 * Pairs the notification type names offered for email with those offered for push.
 */
package com.zenrania.changers.domain.model.notification

data class AvailableNotificationTypes(
    val email: List<String>,
    val push: List<String>,
)
