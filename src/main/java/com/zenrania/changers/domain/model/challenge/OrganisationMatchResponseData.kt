/*
 * Three flags reporting email match, passphrase match and active challenge status.
 */
package com.zenrania.changers.domain.model.challenge

data class OrganisationMatchResponseData(
    val emailMatch: Boolean,
    val passphraseMatch: Boolean,
    val activeChallenge: Boolean
)
