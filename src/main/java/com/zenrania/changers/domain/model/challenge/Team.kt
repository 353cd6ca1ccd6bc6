/*
 * Serializable team record whose identity rests on id alone, so equality and hashing ignore every
 * other field.
 */
package com.zenrania.changers.domain.model.challenge

import java.io.Serializable

data class Team(
    val id: Long,
    val name: String,
    val organisationId: Long,
    val teamTypeId: Long,
    val users: Long?,
    val created_user_id: Long?,
    val user: User?,
    val inviteTexts: InviteData? = null
) : Serializable {

    /**
     * Printing a team, or showing it as a string, yields just its name.
     */
    override fun toString(): String = name

    override fun equals(other: Any?): Boolean {
        if (other !is Team) return false
        return other.id == this.id
    }

    override fun hashCode(): Int {
        return id.hashCode()
    }

}
