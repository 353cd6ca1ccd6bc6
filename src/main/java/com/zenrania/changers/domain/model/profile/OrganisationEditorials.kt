/*
 * Holds nullable organisation texts; implementing java.io.Serializable lets instances go through
 * Java object serialization.
 */
package com.zenrania.changers.domain.model.profile

import java.io.Serializable

data class OrganisationEditorials (
    val faq: String?,
    val privacy_policy: String?,
    val terms_of_service: String?,
    val description: String?
): Serializable
