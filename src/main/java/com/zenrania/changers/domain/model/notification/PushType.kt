/*
 * Lists the push notification types and turns each one into its lowercase string name.
 */
package com.zenrania.changers.domain.model.notification

import java.util.Locale
import kotlin.text.trim

enum class PushType {

  PERSONAL_DAILY,
  PERSONAL_WEEKLY,
  PERSONAL_MONTHLY,
  DAILY,
  WEEKLY,
  MONTHLY,
  TREE,
  COMMUNITY,
  CHALLENGE,
  ACTIVITY,
  DONATION,
  ADMIN,
  MARKETPLACE,
  USER_REFERRAL,
  BADGE,
  RECOGNITION;

  companion object {
    /**
     * Lowercasing with Locale.US keeps the output the same on any device locale, so USER_REFERRAL
     * becomes "user_referral".
     */
    fun getPushType(obj: PushType): String = obj.name.lowercase(Locale.US).trim()
  }
}
