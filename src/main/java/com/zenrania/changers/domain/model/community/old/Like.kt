/*
 * Ties a serializable CommunityUser to the id of a post they liked.
 */
package com.zenrania.changers.domain.model.community.old

import java.io.Serializable

data class Like(
    val user: CommunityUser,
    val postId: Long
): Serializable {
    companion object {
        private const val serialVersionUID = -6499597452894718
    }
}
