package com.zenrania.changers.domain.model.challenge

import com.zenrania.changers.domain.model.IEntity

class ChallengeCredentials(private val mCredentials: String, private val mCredentialType: Int) :
    IEntity {

    /**
     * Credential type 2 marks a passphrase; every other type value does not.
     */
    fun isPassphrase() = credentialType() == 2

    fun credentials() = mCredentials

    private fun credentialType() = mCredentialType

    override val id: Long? = null

}
