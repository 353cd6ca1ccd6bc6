package com.zenrania.changers.domain.model.rewards

/**
 * An uploaded image; only its url is kept.
 */
data class ImageFile(
    val url: String
)
