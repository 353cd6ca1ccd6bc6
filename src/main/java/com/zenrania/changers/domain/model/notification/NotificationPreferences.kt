/*
 * Groups email and push notification settings; only the email list is nullable.
 */
package com.zenrania.changers.domain.model.notification

data class NotificationPreferences(
    val email: List<EmailNotification>?,
    val push: List<PushNotification>
)
