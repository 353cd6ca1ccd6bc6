/*
 * Holds a single like flag, the payload carried by LikeResponse.
 */
package com.zenrania.changers.domain.model.community

data class LikeData(
    val like: Boolean
)
