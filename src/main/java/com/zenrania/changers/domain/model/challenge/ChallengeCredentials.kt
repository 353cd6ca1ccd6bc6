package com.zenrania.changers.domain.model.challenge

import com.zenrania.changers.domain.extra.Constants
import com.zenrania.changers.domain.model.IEntity

class ChallengeCredentials(private val mCredentials: String, private val mCredentialType: Int) :
    IEntity {

    /**
     * Credential type PASSPHRASE marks a passphrase; every other type value does not.
     */
    fun isPassphrase() = credentialType() == Constants.CredentialType.PASSPHRASE

    fun credentials() = mCredentials

    private fun credentialType() = mCredentialType

    override val id: Long? = null

}
