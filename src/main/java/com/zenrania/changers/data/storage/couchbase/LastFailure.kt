/*
 * Process-wide table of per-entity failure timestamps that forwards to an assigned
 * LastFailureDatabase; with none assigned, get yields 1 and set is dropped.
 */
package com.zenrania.changers.data.storage.couchbase

import com.zenrania.changers.domain.repository.StringVersusTimestampTable

object LastFailure : StringVersusTimestampTable {

    var database: LastFailureDatabase? = null

    override fun get(entityName: String): Long {
        return database?.load(entityName) ?: 1L
    }

    override fun set(entityName: String, instant: Long) {
        database?.save(entityName, instant)
    }
}
