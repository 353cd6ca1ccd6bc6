/*
 * Team id and referral action sent inside JoinTeamRequest; either may be null.
 */
package com.zenrania.changers.data.web.onboarding

data class JoinTeamParam(
    val team_id: String?,
    val referral_action: String?
)
