/*
 * Carries the outcome of a referral action: a failure flag and status code, plus the related team
 * and organisation.
 */
package com.zenrania.changers.domain.model.notification

import com.zenrania.changers.domain.model.challenge.Team
import com.zenrania.changers.domain.model.profile.Profile

data class ReferralData(
    val failed: Boolean,
    val failed_status: Int,
    val team_id: Int,
    val team: Team,
    val organisation: Profile.Organisation
)
