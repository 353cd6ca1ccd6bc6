/*
 * Wraps the PostsData payload together with an integer status field.
 */
package com.zenrania.changers.domain.model.community

data class GetPostsResponse(
    val data: PostsData,
    val status: Int
)
