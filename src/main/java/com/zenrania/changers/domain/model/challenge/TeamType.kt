/*
 * Serializable team type with optional min and max bounds, a team-creation flag and a mutable,
 * nullable list of teams.
 */
package com.zenrania.changers.domain.model.challenge

import java.io.Serializable

data class TeamType(
    val id: Long,
    val name: String,
    val organisationId: Long,
    val min: Int?,
    val max: Int?,
    val team_creation_allowed: Boolean,
    var teams: ArrayList<Team>? = null
) : Serializable {

    /**
     * Equality checks only id, so two types with different names or teams still compare equal.
     */
    override fun equals(other: Any?): Boolean {
        if (other !is TeamType) return false
        return other.id == this.id
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + organisationId.hashCode()
        return result
    }

}
