/*
 * Links each notification category to its string slug, and resolves a slug back to its category,
 * returning null when nothing matches.
 */
package com.zenrania.changers.domain.model.notification

import java.util.Locale

enum class NotificationCategory(val slug: String) {
    ACTIVITY("activity"),
    TREE("tree"),
    DONATION("donation"),
    COMMUNITY("community"),
    BADGE("badge"),
    MARKETPLACE("marketplace"),
    ADMIN("admin"),
    CHALLENGE("challenge"),
    RECOGNITION("recognition"),
    REFERRAL("user_referral");

    companion object {
        fun fromSlug(slug: String): NotificationCategory? {
            // Input is trimmed and lowercased with Locale.US, so " User_Referral " matches
            // REFERRAL whatever the device locale.
            return entries.find { slug.lowercase(Locale.US).trim() == it.slug.lowercase(Locale.US).trim() }
        }
    }
}
