/*
 * Wraps a referral action that may be null.
 */
package com.zenrania.changers.domain.model.notification

data class ReferralResponse (
    val referral_action: ReferralData?
)
