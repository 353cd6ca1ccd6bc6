/*
 * Data holder for joining a challenge, with five optional fields that each default to null;
 * @SerializedName maps each field to its snake_case JSON key.
 */
package com.zenrania.changers.data.web.organization

import com.google.gson.annotations.SerializedName

data class JoinChallengeRequestData(
    @SerializedName("passphrase")
    val passphrase: String? = null,

    @SerializedName("organisation_email")
    val organisationEmail: String? = null,

    @SerializedName("organisation_id")
    val organisationId: Int? = null,

    @SerializedName("challenge_id")
    val challengeId: Int? = null,

    @SerializedName("email")
    val email: String? = null
)
