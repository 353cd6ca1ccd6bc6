/*
 * Holds the optional ids and strings that can come with a notification. The category is taken from
 * whichever id is set first in a fixed order, and the has-checks report which display strings are
 * present.
 */
package com.zenrania.changers.domain.model.notification

data class NotificationExtras(
  val attachmentUrl: String? = null,
  val challengeId: Long? = null,
  val donationId: Long? = null,
  val icon: String? = null,
  val id: Long? = null,
  val link: String? = null,
  val lotteryId: Long? = null,
  val treePlantingId: Long? = null,
  val referrals: Int? = null,
  val postId: Long? = null,
  val commentId: Long? = null,
  val rewardQuantity: Int? = null,
) {
  /**
   * Null, empty and whitespace-only strings all count as absent.
   */
  fun hasAttachment(): Boolean = !attachmentUrl.isNullOrBlank()
  fun hasLink(): Boolean = !link.isNullOrBlank()
  fun hasIcon(): Boolean = !icon.isNullOrBlank()

  /**
   * Precedence follows the branch order: with both challengeId and postId set, the result is
   * CHALLENGE. When no id applies, the result falls through to ADMIN.
   */
  fun category(): NotificationCategory {
    return when {
      challengeId != null -> NotificationCategory.CHALLENGE
      treePlantingId != null -> NotificationCategory.TREE
      donationId != null -> NotificationCategory.DONATION
      lotteryId != null -> NotificationCategory.MARKETPLACE
      postId != null -> NotificationCategory.COMMUNITY
      // Only a positive count selects REFERRAL, so referrals = 0 falls through to ADMIN.
      referrals != null && referrals > 0 -> NotificationCategory.REFERRAL
      else -> NotificationCategory.ADMIN
    }
  }
}
