package com.zenrania.changers.domain.model.statistics

import com.zenrania.changers.domain.model.IEntity

/**
 * The id defaults to null, so an instance built from defaults has no IEntity identity.
 */
data class OrganisationStatistics(
    override val id: Long? = null,
    val name: String? = null,
    val displayName: String? = null,
    val publicURL: String? = null,
    val logo: String? = null,
    val isGlobal: Boolean? = null,
    val enabled: Boolean? = null,
    val country: String? = null,
    val whiteLabel: Boolean? = null,
    val challengeType: Int? = null,
    val users: Int? = null,

    val summary: List<Summary>? = null,
    val years: List<YearStatistics>? = null
) : IEntity {
    companion object {
        /**
         * Changing this name points the entity at a different table.
         */
        const val TABLE_NAME = "orga_stats"
    }
}
