/*
 * Wraps the returned badge categories as an entity whose id defaults to zero.
 */
package com.zenrania.changers.domain.model.badges

import com.zenrania.changers.domain.model.IEntity

data class GetBadgesResponse(
    val data: List<BadgeCategory>,
    override val id: Long = 0
): IEntity
