/*
 * Carries one community post with its author, team ids and names, flags for whether the user liked
 * it and may comment, counts and its list of likes. Only like and likeCount are mutable, and post
 * identity depends on id alone.
 */
package com.zenrania.changers.domain.model.community.old

import java.io.Serializable

/**
 * @param like Is user liked this post?
 * @param comment Is user can comment current post
 */
data class Post(
    val id: Long,
    val user: CommunityUser,
    val post: String,
    val teamIds: Array<Long>,
    val teamNames: Array<String>,
    val teamTypeNames: Array<String>,
    val image: String?,
    var like: Boolean,
    var likeCount: Int,
    val comment: Boolean,
    val commentCount: Int,
    val createdAt: String,
    val updatedAt: String,
    val likes: Array<Like>,
): Serializable {
    /**
     * Two posts are equal whenever their ids match, even if text, counts or like state differ; any
     * non-Post object gives false.
     */
    override fun equals(other: Any?): Boolean {
        return (other as? Post)?.let {
            id == other.id
        } ?: false
    }

    /**
     * Hashing id alone keeps hashCode consistent with equals, so toggling like or likeCount leaves
     * a post's hash unchanged.
     */
    override fun hashCode(): Int {
        return id.hashCode()
    }

    companion object {
        private const val serialVersionUID = -6499591761257477
    }
}
