/*
 * Serializable user profile; organisation_id and image may be null, while user_id is always
 * present.
 */
package com.zenrania.changers.domain.model.challenge

import java.io.Serializable

data class User(
    val firstname: String,
    val lastname: String,
    val email: String,
    val organisation_id: Long?,
    val image: String? = null,
    val user_id: Long
) : Serializable
