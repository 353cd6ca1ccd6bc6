/*
 * Holds one community post with its author, linked team ids and names, like and comment state, and
 * timestamps, and can convert itself into the old Post model.
 */
package com.zenrania.changers.domain.model.community

import com.zenrania.changers.domain.model.community.old.CommunityUser

data class Post(
    val comment: Boolean,
    val comment_count: Int,
    val created_at: String,
    val id: Long,
    val image: String?,
    val like: Boolean,
    val like_count: Int,
    val post: String,
    val team_ids: List<Long>,
    val team_names: List<String>,
    val team_type_names: List<String>,
    val updated_at: String,
    val user: User
) {
    /**
     * Fills the old model's constructor by position, turning each list into an array and passing
     * empty arrays for the author's array argument and the final argument. CommunityUser takes
     * lastname before firstname, and both are strings, so a reordering of either constructor's
     * parameters would still compile but swap values.
     */
    fun getOldObject(): com.zenrania.changers.domain.model.community.old.Post {
        return com.zenrania.changers.domain.model.community.old.Post(
            this.id,
            CommunityUser(
                this.user.id,
                this.user.image,
                emptyArray(),
                this.user.lastname,
                this.user.firstname
            ),
            this.post,
            this.team_ids.toTypedArray(),
            this.team_names.toTypedArray(),
            this.team_type_names.toTypedArray(),
            this.image,
            this.like,
            this.like_count,
            this.comment,
            this.comment_count,
            this.created_at,
            this.updated_at,
            emptyArray()
        )
    }
}
