package com.zenrania.changers.domain.model.statistics

import com.zenrania.changers.domain.model.IEntity

data class Charity(
    override val id: Long = 1,
    val donation: Donation? = null,
    val treePlanting: TreePlanting? = null
) : IEntity {

    /**
     * A charity counts as cash only if its donation's project has an id; isCash and isTree can
     * both be true.
     */
    val isCash: Boolean
        get() = donation?.project?.id != null

    val isTree: Boolean
        get() = treePlanting?.project?.id != null

    companion object {
        const val TABLE_NAME = "charity"
    }
}
