/*
 * Body of the add-referee request; referral_params is null when neither team nor action was
 * supplied.
 */
package com.zenrania.changers.data.web.onboarding

data class JoinTeamRequest(
    val referee_id: String?,
    val referral_params: JoinTeamParam?,
)
