/*
 * Plain data holder for a team's name, team type id and creating user id.
 */
package com.zenrania.changers.data.web.organization

data class CreateTeamRequest(
    val name: String,
    val team_type_id: Long,
    val created_user_id: Long,
)
