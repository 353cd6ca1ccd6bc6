/*
 * Immutable value holder for a kudos participant's identity, contact details and organisation
 * links, compared field by field as a data class.
 */
package com.zenrania.changers.domain.model.kudos

import java.io.Serializable

/**
 * Every property defaults to null, so empty or partial instances are valid, and Serializable
 * permits Java serialization.
 */
data class KudosParticipant(
    val id: Long? = null,
    val firstname: String? = null,
    val lastname: String? = null,
    val email: String? = null,
    val image: String? = null,
    val companyEmail: String? = null,
    val companyEmailVerified: Boolean? = null,
    val organisationEntityId: Long? = null,
    val organisationAreaId: Long? = null
) : Serializable
