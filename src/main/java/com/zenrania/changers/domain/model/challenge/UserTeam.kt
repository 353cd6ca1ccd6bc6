/*
 * Links a user id to a team and team type, with the Team object optional and null by default.
 */
package com.zenrania.changers.domain.model.challenge

import java.io.Serializable

data class UserTeam(
    val userId: Long,
    val teamId: Long,
    val teamTypeId: Long,
    val team: Team? = null
) : Serializable
