/*
 * Models one notification in which every field is optional except data, which has no default and
 * must be passed explicitly; hasAction is false when data is null or of any other type.
 */
package com.zenrania.changers.domain.model.notification

data class Notification(
    val id: String? = null,
    val title: String? = null,
    val body: String? = null,
    val image: String? = null,
    val link: String? = null,
    val data: Any?,
    val icon: String? = null,
    val read: Boolean? = null,
    val seen: Boolean? = null,
    val date: String? = null,
    val type: String? = null,
    val category: NotificationCategory? = null,
) {
    // Only NotificationData payloads can carry an action
    val hasAction: Boolean
        get() = (data as? NotificationData)?.hasAction == true
}
