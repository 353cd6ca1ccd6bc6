/*
 * Describes an organisation entity with nested settings and areas as inner data classes; every
 * field is nullable with a default, so missing values never block construction.
 */
package com.zenrania.changers.domain.model.kudos

data class OrganisationEntity(
    val id: Long? = null,
    val organisationId: Long? = null,
    val name: String? = null,
    val settings: OrganisationEntitySettings? = null,
    val createdAt: String? = null,
    val updatedAt: String? = null,
    val organisationAreas: List<OrganisationArea>? = null
) {
    /**
     * Omitting kudosEnabled gives false rather than null, though null can still be passed
     * explicitly.
     */
    data class OrganisationEntitySettings(
        val kudosEnabled: Boolean? = false
    )

    /**
     * Each area refers back through organisationEntityId; settings is typed Any.
     */
    data class OrganisationArea(
        val id: Long? = null,
        val organisationId: Long? = null,
        val name: String? = null,
        val organisationEntityId: Long? = null,
        val settings: Any? = null,
        val createdAt: String? = null,
        val updatedAt: String? = null
    )
}
