/*
 * Bundles a total count with a list of Post entries.
 */
package com.zenrania.changers.domain.model.community.old

data class WallData(
    val total: Int,
    val posts: List<Post>,
)
