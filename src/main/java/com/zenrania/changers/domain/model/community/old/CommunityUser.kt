/*
 * Holds a community member's id, optional image, first and last name and teams, serializable along
 * with its nested Team entries.
 */
package com.zenrania.changers.domain.model.community.old

import java.io.Serializable

data class CommunityUser (
    val id: Long,
    val image: String?,
    val teams: Array<Team>,
    val lastname: String,
    val firstname: String,
): Serializable
{
    companion object {
        private const val serialVersionUID = -6491278363711207
    }
}
