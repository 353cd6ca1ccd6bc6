/*
 * Pairs notification preferences with an optional set of available types.
 */
package com.zenrania.changers.domain.model.notification

data class NotificationPrefsResponse(
    val preferences: NotificationPreferences,
    val available_types: AvailableNotificationTypes?
)
