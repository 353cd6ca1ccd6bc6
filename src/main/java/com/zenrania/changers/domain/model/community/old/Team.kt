/*
 * Describes a team by id and name plus the numeric id and name of its type, serializable for
 * nesting inside CommunityUser.
 */
package com.zenrania.changers.domain.model.community.old

import java.io.Serializable

data class Team(
    val id: Long,
    val name: String,
    val teamTypeId: Int,
    val teamTypeName: String
): Serializable {
    companion object {
        private const val serialVersionUID = -6491278341659043
    }
}
