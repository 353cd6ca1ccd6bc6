/*
 * Single-field data holder wrapping a user_id value.
 */
package com.zenrania.changers.data.web.organization

data class RemoveTeamMemberRequest(
    val user_id: Long,
)
