package com.zenrania.changers.domain.model.rewards

/**
 * A business type's icon, as svg markup.
 */
data class Icons(
    val svg: String?
)
