/*
 * Pairs a LikeData payload with an integer status, shaped like GetPostsResponse.
 */
package com.zenrania.changers.domain.model.community

data class LikeResponse(
    val data: LikeData,
    val status: Int
)
