/*
 * Holds an author's name, id and image; Post.getOldObject copies these into CommunityUser.
 */
package com.zenrania.changers.domain.model.community

data class User(
    val firstname: String,
    val id: Long,
    val image: String,
    val lastname: String
)
