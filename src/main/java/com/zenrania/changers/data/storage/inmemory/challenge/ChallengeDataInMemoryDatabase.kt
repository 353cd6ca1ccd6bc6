/*
 * Keeps at most one ChallengeCredentials in memory behind the IDatabase interface, shared through
 * one companion instance. save replaces the held value, clear drops it, and the read methods
 * return whatever is held. Nothing is kept after the process ends.
 */
package com.zenrania.changers.data.storage.inmemory.challenge

import com.zenrania.changers.domain.model.challenge.ChallengeCredentials
import com.zenrania.changers.domain.repository.IDatabase

class ChallengeDataInMemoryDatabase : IDatabase<ChallengeCredentials> {

    companion object {
        private val instance = ChallengeDataInMemoryDatabase()

        fun getInstance(): ChallengeDataInMemoryDatabase = instance
    }

    private var mChallengeCredentials: ChallengeCredentials? = null

    override fun delete(id: Long) {
        throw UnsupportedOperationException("NOT IMPLEMENTED")
    }

    override fun save(entity: ChallengeCredentials): Long {
        mChallengeCredentials = entity
        // Returns 0 for every save, since there is only one slot.
        return 0L
    }

    override fun saveAll(entities: Collection<ChallengeCredentials>): List<Long> {
        throw UnsupportedOperationException("NOT IMPLEMENTED")
    }

    override fun loadAll(): List<ChallengeCredentials> {
        val mChallengeCredentials = this.mChallengeCredentials
        return if (mChallengeCredentials != null) listOf(mChallengeCredentials) else emptyList()
    }

    override fun clear() {
        mChallengeCredentials = null
    }

    /**
     * Ignores id and returns the held credentials, or null before any save or after clear.
     */
    override fun load(id: Long): ChallengeCredentials? {
        return mChallengeCredentials
    }

}
