package com.zenrania.changers.domain.model.notification

/**
 * What a notification's data object refers to. Every kind opens something when tapped, except an
 * admin message.
 */
sealed class NotificationData {
    open val hasAction: Boolean
        get() = true

    data class TreePlanting(val id: Long) : NotificationData()

    data class Donation(val id: Long) : NotificationData()

    data class Lottery(val id: Long) : NotificationData()

    data class Challenge(val id: Long) : NotificationData()

    data class Message(val id: Long) : NotificationData() {
        override val hasAction: Boolean
            get() = false
    }

    /**
     * Read from {"post_id": .., "comment": {"id": ..}}; comment is absent for a post without one.
     */
    data class Community(val postId: Long?, val comment: Comment?) : NotificationData() {
        data class Comment(val id: Long?)
    }

    /**
     * The user invited through the referral link.
     */
    class Invitee : NotificationData()

    object Referral : NotificationData()
}
