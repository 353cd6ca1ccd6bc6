/*
 * Groups a list of Post items with an integer total; GetPostsResponse carries it as its data.
 */
package com.zenrania.changers.domain.model.community

data class PostsData(
    val posts: List<Post>,
    val total: Int
)
